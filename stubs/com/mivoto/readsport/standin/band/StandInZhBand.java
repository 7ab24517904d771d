// Stand-in for a ZH family band (BLE side), for runs without one. The app's "AB" frames ask by key
// for today's hourly steps (02), the last night (03), today's heart readings (0D) and the end of the
// sync (04), answered with AB frames of the same key in 20-byte notifications; its "68" frames
// start, poll and stop the live heart measurement of the blood pressure test (answered with key
// 0B) and carry messages, which the band shows, and "68 01" settings (step goal, unit, sedentary
// reminder), which it keeps. Not the real firmware.
package com.mivoto.readsport.standin.band;

import com.mivoto.readsport.ProductList.ModelConfig;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * AB frame: AB 00, length of what follows the 8-byte header (2 bytes), 4 zero bytes, 01 00, key,
 * payload length (2 bytes), payload. Dates are bits: a spare bit, year from 2000 (6), month (4),
 * day (5). Sleep entries as in StandInBand: hour 5 bits, minute 6, spare 1, state 4.
 */
public class StandInZhBand extends StandInBand {
    private final ModelConfig config = ModelConfig.getInstance();
    private String frame = "";
    private int frameLength;

    public StandInZhBand(String name) {
        super(name);
    }

    @Override
    public UUID advertisedService() {
        return config.zhServiceUuid;
    }

    @Override
    protected List<UUID[]> layout() {
        return Collections.singletonList(new UUID[]{config.zhServiceUuid, config.zhWriteUuid, config.zhNotifyUuid});
    }

    /** Joins the 20-byte writes of one frame. */
    @Override
    public void onWrite(UUID characteristic, byte[] value) {
        String hex = hex(value);
        if (frame.isEmpty()) {
            if (hex.startsWith("AB") && hex.length() >= 8) {
                frameLength = 8 + Integer.parseInt(hex.substring(4, 8), 16);
            } else if (hex.startsWith("68") && hex.length() >= 8) {
                frameLength = 6 + Integer.parseInt(hex.substring(6, 8) + hex.substring(4, 6), 16);
            } else {
                return;
            }
        }
        frame += hex;
        if (frame.length() < frameLength * 2) {
            return;
        }
        String whole = frame;
        frame = "";
        if (whole.startsWith("AB")) {
            onRequest(whole.substring(20, 22));
        } else {
            onCommand(whole.substring(2, 4), whole.substring(8, 10), whole.substring(10, whole.length() - 4));
        }
    }

    private void onRequest(String key) {
        switch (key) {
            case "02": {
                StringBuilder payload = new StringBuilder(date(0) + "0000");
                for (int hour = 0; hour < 24; hour++) {
                    payload.append(big(hourSteps(0, hour), 4));
                }
                answer("02", payload.toString());
                break;
            }
            case "03": {
                // no night recorded: an empty last night
                int day = sleep.isEmpty() ? 0 : sleep.keySet().iterator().next();
                List<int[]> entries = sleep.getOrDefault(day, Collections.emptyList());
                // dated the evening the night starts
                StringBuilder payload = new StringBuilder(date(day + 1) + big(entries.size(), 2));
                for (int[] entry : entries) {
                    int minute = entry[0] % 1440;
                    payload.append(big((minute / 60) << 11 | (minute % 60) << 5 | entry[1], 4));
                }
                answer("03", payload.toString());
                break;
            }
            case "0D": {
                int[] samples = new int[288];
                Map<Integer, Integer> today = heart.get(0);
                if (today != null) {
                    for (Map.Entry<Integer, Integer> reading : today.entrySet()) {
                        samples[reading.getKey() / 5] = reading.getValue();
                    }
                }
                StringBuilder payload = new StringBuilder(date(0) + "0000");
                for (int sample : samples) {
                    payload.append(big(sample, 2));
                }
                answer("0D", payload.toString());
                break;
            }
            case "04":
                answer("04", "");
                break;
            case "18":
                messages.add("find");
                break;
        }
    }

    /** 68 frames: command, type, content. */
    private void onCommand(String command, String type, String content) {
        if ("01".equals(command)) {
            onSetting(type, content);
        } else if ("06".equals(command) && !"02".equals(type)) {
            answer("0B", big(liveHeartRate, 2));
        } else if ("02".equals(command) && content.length() >= 2) {
            // a call's length byte is 10 and six bits of length
            int length = Integer.parseInt(content.substring(0, 2), 16);
            boolean call = (length & 0x80) != 0;
            String text = text(bytes(content.substring(2, 2 + (call ? length & 0x3F : length) * 2)));
            messages.add((call ? "call" : Integer.parseInt(type, 16)) + ":" + text);
        }
    }

    /** 68 01 settings: 03 the step goal, 04 the unit (01 imperial), 07 the sedentary reminder. */
    private void onSetting(String type, String content) {
        switch (type) {
            case "03":
                stepGoal = Integer.parseInt(content, 16);
                break;
            case "04":
                imperial = "01".equals(content);
                break;
            case "07":
                // bits: on, interval code (1 an hour, 2 two hours), start and end times
                int bits = (int) Long.parseLong(content, 16);
                sedentaryMinutes = bits < 0 ? 60 * ((bits >>> 28) & 7) : 0;
                break;
        }
    }

        /** Four bytes of date bits for the day before today, the last two bytes left zero. */
    private static String date(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        int bits = (day.get(Calendar.YEAR) - 2000) << 9 | (day.get(Calendar.MONTH) + 1) << 5 | day.get(Calendar.DAY_OF_MONTH);
        return big(bits, 4);
    }

    private void answer(String key, String payload) {
        String body = "0100" + key + big(payload.length() / 2, 4) + payload;
        String hex = "AB00" + big(body.length() / 2, 4) + "00000000" + body;
        for (int i = 0; i < hex.length(); i += 40) {
            send(config.zhNotifyUuid, hex.substring(i, Math.min(hex.length(), i + 40)));
        }
    }
}
