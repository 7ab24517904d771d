// Stand-in for an RTK (Realtek) family band (BLE side), for runs without one. It answers the app's
// one-byte-led commands: 17 with its 2E device frame, 36 with a 36 frame of totals per recorded day,
// 1A with a 1A sleep frame per recorded night, each list ended by a frame dated 00-00-00, and 39
// with today's ten-minute slots (39 frames) up to the current one; it shows the 43 text packets of
// messages, calls (06AA) and SMS (07AA). Not the real firmware.
package com.mivoto.readsport.standin.band;

import com.mivoto.readsport.ProductList.ModelConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Multi-byte numbers are little endian except the step count and slot number of 39 frames. */
public class StandInRtkBand extends StandInBand {
    private final ModelConfig config = ModelConfig.getInstance();
    private final ByteArrayOutputStream text = new ByteArrayOutputStream();
    private String textKind = "msg";

    public StandInRtkBand(String name) {
        super(name);
    }

    @Override
    public UUID advertisedService() {
        return config.rtkServiceUuid;
    }

    @Override
    protected List<UUID[]> layout() {
        return Collections.singletonList(new UUID[]{config.rtkServiceUuid, config.rtkWriteUuid, config.rtkNotifyUuid});
    }

    @Override
    public void onWrite(UUID characteristic, byte[] value) {
        String hex = hex(value);
        switch (hex.substring(0, 2)) {
            case "17":
                // band type 16, blood pressure, no GPS, version 60
                reply(pad("2E16001601000000003C00", 18));
                break;
            case "36":
                for (int day : steps.keySet()) {
                    int total = stepsOf(day);
                    reply("36" + little(total, 2) + little(total * 7 / 100, 2) + little(total * 4 / 100, 2) + "0000"
                            + date(day) + little(total / 100, 2) + "0000");
                }
                reply("36" + "0000000000000000" + "00000000" + "00000000");
                break;
            case "1A":
                for (Map.Entry<Integer, List<int[]>> night : sleep.entrySet()) {
                    // dated the evening the night starts
                    reply("1A" + date(night.getKey() + 1) + "00000000" + sleepTotals(night.getValue()));
                }
                reply("1A" + "00000000" + "00000000" + "0000000000000000" + "0000");
                break;
            case "39":
                Calendar now = Calendar.getInstance();
                int current = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 10;
                Map<Integer, Integer> today = heart.get(0);
                for (int slot = 0; slot <= current; slot++) {
                    Integer rate = today == null ? null : today.get(slot * 10);
                    int count = slot % 6 == 0 ? hourSteps(0, slot / 6) : 0;
                    reply("39" + big(rate == null ? 0 : rate, 2) + big(count, 4) + big(slot, 4) + "0000");
                }
                break;
            case "06":
                startText("call");
                break;
            case "07":
                startText("sms");
                break;
            case "43":
                onTextPacket(hex);
                break;
        }
    }

    /** Year (2 bytes), month, day. */
    private static String date(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return little(day.get(Calendar.YEAR), 2) + big(day.get(Calendar.MONTH) + 1, 2) + big(day.get(Calendar.DAY_OF_MONTH), 2);
    }

    /** Deep, light and awake minutes, awake count (2 bytes each), start hour and minute. */
    private static String sleepTotals(List<int[]> entries) {
        int[] minutes = new int[6];
        int awakeCount = 0;
        for (int i = 1; i < entries.size(); i++) {
            int state = entries.get(i)[1];
            minutes[state] += (entries.get(i)[0] - entries.get(i - 1)[0] + 1440) % 1440;
            if (state >= 4) {
                awakeCount++;
            }
        }
        int start = entries.get(0)[0] % 1440;
        return little(minutes[3], 2) + little(minutes[1] + minutes[2], 2) + little(minutes[4] + minutes[5], 2)
                + little(awakeCount, 2) + big(start / 60, 2) + big(start % 60, 2);
    }

    private void startText(String kind) {
        textKind = kind;
        text.reset();
    }

    /** 43, packet count, index from 1, 17 bytes of text. */
    private void onTextPacket(String hex) {
        int total = Integer.parseInt(hex.substring(2, 4), 16);
        int index = Integer.parseInt(hex.substring(4, 6), 16);
        if (index == 1) {
            text.reset();
        }
        byte[] part = bytes(hex.substring(6));
        text.write(part, 0, part.length);
        if (index < total) {
            return;
        }
        byte[] all = text.toByteArray();
        int end = all.length;
        while (end > 1 && all[end - 1] == 0 && all[end - 2] == 0) {
            end -= 2;
        }
        boolean utf16 = all.length > 1 && (all[0] & 0xFF) == 0xFE && (all[1] & 0xFF) == 0xFF;
        String decoded = utf16 ? new String(all, 0, end, StandardCharsets.UTF_16)
                : new String(all, 0, end, Charset.forName("GB2312")).trim();
        messages.add(textKind + ":" + decoded.replace("\u0000", ""));
        startText("msg");
    }

    private void reply(String hex) {
        send(config.rtkNotifyUuid, hex);
    }
}
