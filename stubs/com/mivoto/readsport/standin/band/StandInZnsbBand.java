// Stand-in for a ZNSB family band (BLE side), for runs without one. It answers the app's 16-byte
// commands (command byte, 14 data bytes, byte sum): 01 (time and alarm) with an 01 reply, 43 with
// today's hours in eight "43 F0 nn" packets of three hours (two counts each), 07 with the totals of
// a day in two packets "07 00 dd" and "07 01 dd" (dd the days before today in decimal digits), and
// shows the app kind of each 03 message. Not the real firmware.
package com.mivoto.readsport.standin.band;

import com.mivoto.readsport.ProductList.ModelConfig;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StandInZnsbBand extends StandInBand {
    private final ModelConfig config = ModelConfig.getInstance();

    public StandInZnsbBand(String name) {
        super(name);
    }

    @Override
    public UUID advertisedService() {
        return config.znsbServiceUuid;
    }

    @Override
    protected List<UUID[]> layout() {
        return Collections.singletonList(new UUID[]{config.znsbServiceUuid, config.znsbWriteUuid, config.znsbNotifyUuid});
    }

    @Override
    public void onWrite(UUID characteristic, byte[] value) {
        String hex = hex(value);
        if (hex.length() < 32) {
            return;
        }
        switch (hex.substring(0, 2)) {
            case "01":
                reply("01", "");
                break;
            case "43":
                for (int packet = 1; packet <= 8; packet++) {
                    StringBuilder data = new StringBuilder("F0" + big(packet, 2));
                    for (int hour = (packet - 1) * 3; hour < packet * 3; hour++) {
                        int count = hourSteps(0, hour);
                        data.append(big(count - count / 2, 4)).append(big(count / 2, 4));
                    }
                    reply("43", data.toString());
                }
                break;
            case "07":
                int day = Integer.parseInt(hex.substring(2, 4));
                int total = stepsOf(day);
                String dd = String.format(Locale.ENGLISH, "%02d", day);
                // a day without steps is sent empty
                String mark = total > 0 ? "000001" : "000000";
                reply("07", "00" + dd + mark + big(total, 6) + "000000" + big(total * 4 / 100, 6));
                reply("07", "01" + dd + mark + big(total * 7 / 100, 6) + big(total / 100, 4));
                break;
            case "03":
                // ff00 and one bit naming the app, 0100 a call
                if (hex.startsWith("FF00", 2)) {
                    messages.add("app " + Integer.numberOfTrailingZeros(Integer.parseInt(hex.substring(6, 8), 16)));
                } else if (hex.startsWith("0100", 2)) {
                    messages.add("call");
                }
                break;
        }
    }

    private void reply(String command, String data) {
        String packet = pad(command + data, 15);
        send(config.znsbNotifyUuid, packet + sum(packet));
    }
}
