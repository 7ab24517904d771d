// Stand-in for an ODM family watch (BLE side), for runs without one. It answers the app's 16-byte
// commands (command byte, 14 data bytes, byte sum) with replies of the same command byte, serves the
// step, sleep and heart requests of a sync (heart with blood pressure and oxygen) from what it
// recorded, shows the "72" messages, keeps the alarms, drink and sedentary reminders and goal it is
// set and the watch-face files sent to it, reports its factory and MTU type with its 57 reply (in a
// "33" frame of this build's own), lists its built-in faces (67), and answers the "bc" exercise list
// with an empty list. Not the real firmware.
package com.mivoto.readsport.standin.band;

import com.mivoto.readsport.ProductList.ModelConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Sync replies: 43 (hours of a day, eight packets "43 dd nn" of three hours with two counts each),
 * 07 (a day's totals, "07 00 dd" mark, steps, 3 spare bytes and calories, "07 01 dd" distance in
 * 10 m and minutes), 44 (sleep, "44 dd total index" with five 2-byte entries: hour 5 bits, minute 6,
 * spare 1, state 4), 15 (heart readings: local start time in seconds, count, readings five minutes
 * apart; count 0 ends; before the end, the day's blood-pressure readings "31" time, systolic,
 * diastolic and blood-oxygen readings "32" time, percent).
 */
public class StandInOdmBand extends StandInBand {
    private static final String IDENTIFIER = "888888";
    private final String version;
    private final ModelConfig config = ModelConfig.getInstance();
    private final List<byte[]> messageParts = new ArrayList<>();
    private final Map<String, String> settings = new HashMap<>();
    /** Day before today, minute of day, systolic and diastolic. */
    private final Map<Integer, Map<Integer, int[]>> bloodPressure = new HashMap<>();
    /** Day before today, minute of day, blood oxygen in percent. */
    private final Map<Integer, Map<Integer, Integer>> bloodOxygen = new HashMap<>();
    /** Factory type ("" none), MTU type (8 hex digits) and the ids of the faces built in. */
    private String factory = "";
    private String mtuType = "00000000";
    private final List<Integer> builtInFaces = new ArrayList<>();
    private String bcFrame = "";
    private String fileName;
    private ByteArrayOutputStream file;

    public StandInOdmBand(String name, String version) {
        super(name);
        this.version = version;
        settings.put("06", "0016000700");
        settings.put("05", "010100000000");
        settings.put("16", "0000000000");
        settings.put("1F", "0500");
    }

    public void bloodPressure(int daysAgo, int minuteOfDay, int systolic, int diastolic) {
        bloodPressure.computeIfAbsent(daysAgo, day -> new TreeMap<>()).put(minuteOfDay, new int[]{systolic, diastolic});
    }

    public void bloodOxygen(int daysAgo, int minuteOfDay, int percent) {
        bloodOxygen.computeIfAbsent(daysAgo, day -> new TreeMap<>()).put(minuteOfDay, percent);
    }

    public void setFactory(String factory, String mtuType, Integer... builtInFaces) {
        this.factory = factory;
        this.mtuType = mtuType;
        this.builtInFaces.addAll(Arrays.asList(builtInFaces));
    }

    @Override
    public UUID advertisedService() {
        return config.serviceUuid;
    }

    @Override
    protected List<UUID[]> layout() {
        return Arrays.asList(
                new UUID[]{config.serviceUuid, config.writeCharacteristicUuid, config.notifyCharacteristicUuid,
                        config.writeUuid, config.bcNotifyUuid, config.characteristicUuid},
                new UUID[]{config.deviceInfoServiceUuid, config.versionCharacteristicUuid, config.hardwareVersionUuid},
                new UUID[]{ModelConfig.OTA_SERVICE_UUID, ModelConfig.OTA_CHARACTERISTIC_UUID});
    }

    @Override
    public byte[] read(UUID characteristic) {
        if (config.versionCharacteristicUuid.equals(characteristic)) {
            return version.getBytes(StandardCharsets.US_ASCII);
        }
        if (config.hardwareVersionUuid.equals(characteristic) || config.characteristicUuid.equals(characteristic)) {
            return getName().getBytes(StandardCharsets.US_ASCII);
        }
        return null;
    }

    @Override
    public void onWrite(UUID characteristic, byte[] value) {
        String hex = hex(value);
        if (config.writeUuid.equals(characteristic)) {
            onBcWrite(hex);
            return;
        }
        if (!config.writeCharacteristicUuid.equals(characteristic) || hex.length() < 32) {
            return;
        }
        String command = hex.substring(0, 2);
        String data = hex.substring(2, 30);
        int day = Integer.parseInt(data.substring(0, 2), 16);
        switch (command) {
            case "04":
                reply("04", "0100050000000000");
                break;
            case "B0":
                reply("B0", "03");
                break;
            case "5E":
                reply("5E", "00000000");
                break;
            case "26":
                reply("26", "090018001F3C");
                break;
            case "06":
            case "05":
            case "16":
            case "1F":
                // 01 reads the setting, 02 writes it; either way the band answers with it
                if (data.startsWith("02")) {
                    settings.put(command, data.substring(2));
                }
                reply(command, settings.get(command));
                break;
            case "91":
                reply("91", IDENTIFIER);
                break;
            case "57":
                reply(command, "");
                reply("33", pad(hex(factory.getBytes(StandardCharsets.US_ASCII)), 8) + mtuType);
                break;
            case "67":
                // count, then the ids, two bytes each, little endian
                StringBuilder faces = new StringBuilder(big(builtInFaces.size(), 2));
                for (int face : builtInFaces) {
                    faces.append(little(face, 2));
                }
                reply(command, faces.toString());
                break;
            case "43":
                sendHours(day);
                break;
            case "07":
                sendDayTotals(day);
                break;
            case "44":
                sendSleep(day);
                break;
            case "15":
                sendHeart(Long.parseLong(little(Long.parseLong(data.substring(0, 8), 16), 4), 16));
                break;
            case "72":
                onMessagePart(data);
                break;
            case "23":
                // slot, on, hour, minute, a byte a day from Sunday
                onReminder(alarms, data, true);
                reply(command, "");
                break;
            case "27":
                onReminder(drinkReminders, data, false);
                reply(command, "");
                break;
            case "21":
                // 02 sets the goals: steps, calories, distance, three bytes each, little endian
                if (data.startsWith("02")) {
                    stepGoal = Integer.parseInt(little(Long.parseLong(data.substring(2, 8), 16), 3), 16);
                }
                reply(command, "");
                break;
            case "25":
                // start, end, days (00 off), minutes between reminders
                sedentaryMinutes = "00".equals(data.substring(8, 10)) ? 0 : Integer.parseInt(data.substring(10, 12), 16);
                break;
            case "01":
            case "0A":
            case "60":
            case "63":
            case "19":
            case "1A":
                reply(command, "");
                break;
        }
    }

    private void onReminder(Map<Integer, String> slots, String data, boolean withDays) {
        int slot = Integer.parseInt(data.substring(0, 2), 16);
        if (slot == 0xFF) {
            slots.clear();
            return;
        }
        StringBuilder days = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            days.append(data.charAt(9 + 2 * day));
        }
        String time = data.substring(4, 6) + ":" + data.substring(6, 8);
        if ("01".equals(data.substring(2, 4))) {
            slots.put(slot, withDays ? time + " " + days : time);
        } else {
            slots.remove(slot);
        }
    }

    /**
     * "bc" frames: bc, command, body length (2 bytes, little endian), CRC, body. A file comes as
     * 31 (type, size, CRC, 0000, name length, name), 32 pieces (serial, then zlib data) and 33.
     */
    private void onBcWrite(String hex) {
        if (bcFrame.isEmpty() && (!hex.startsWith("BC") || hex.length() < 8)) {
            return;
        }
        bcFrame += hex;
        int length = 6 + Integer.parseInt(bcFrame.substring(6, 8) + bcFrame.substring(4, 6), 16);
        if (bcFrame.length() < length * 2) {
            return;
        }
        String frame = bcFrame.substring(0, length * 2);
        bcFrame = "";
        String body = frame.substring(12);
        switch (frame.substring(2, 4)) {
            case "41":
                // the exercise list: none recorded
                send(config.bcNotifyUuid, "BC410000FFFF");
                break;
            case "31":
                int nameLength = Integer.parseInt(body.substring(18, 20), 16);
                fileName = new String(bytes(body.substring(20, 20 + nameLength * 2)), StandardCharsets.UTF_8);
                file = new ByteArrayOutputStream();
                send(config.bcNotifyUuid, "BC310100BF4000");
                break;
            case "32":
                byte[] piece = inflate(bytes(body.substring(4)));
                file.write(piece, 0, piece.length);
                send(config.bcNotifyUuid, "BC320100BF4000");
                break;
            case "33":
                watchFaces.put(fileName, file.toByteArray());
                send(config.bcNotifyUuid, "BC330100BF4000");
                break;
        }
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && inflater.needsInput()) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return data;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private void reply(String command, String data) {
        String packet = pad(command + data, 15);
        send(config.notifyCharacteristicUuid, packet + sum(packet));
    }

    private void sendHours(int day) {
        for (int packet = 1; packet <= 8; packet++) {
            StringBuilder data = new StringBuilder(big(day, 2) + big(packet, 2));
            for (int hour = (packet - 1) * 3; hour < packet * 3; hour++) {
                int count = hourSteps(day, hour);
                data.append(big(count - count / 2, 4)).append(big(count / 2, 4));
            }
            reply("43", data.toString());
        }
    }

    private void sendDayTotals(int day) {
        int total = stepsOf(day);
        reply("07", "00" + big(day, 2) + "000000" + big(total, 6) + "000000" + big(total * 4 / 100, 6));
        reply("07", "01" + big(day, 2) + "000000" + big(total * 7 / 100, 6) + big(total / 100, 4));
    }

    private void sendSleep(int day) {
        List<int[]> entries = sleep.containsKey(day) ? sleep.get(day) : new ArrayList<>();
        int total = Math.max(1, (entries.size() + 4) / 5);
        for (int packet = 1; packet <= total; packet++) {
            StringBuilder data = new StringBuilder(big(day, 2) + big(total, 2) + big(packet, 2));
            for (int i = (packet - 1) * 5; i < packet * 5; i++) {
                data.append(i < entries.size() ? entry(entries.get(i)) : "0000");
            }
            reply("44", data.toString());
        }
    }

    /** hour 5 bits, minute 6 bits, a spare bit, state 4 bits */
    private static String entry(int[] minuteAndState) {
        int minute = minuteAndState[0] % 1440;
        return big((minute / 60) << 11 | (minute % 60) << 5 | minuteAndState[1], 4);
    }

    /** The readings of the day the requested time falls on (local seconds). */
    private void sendHeart(long localSeconds) {
        Calendar request = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        request.setTimeInMillis(localSeconds * 1000);
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        int daysAgo = (int) ((day.getTimeInMillis() - request.getTimeInMillis() + 86399999L) / 86400000L);
        long midnight = day.getTimeInMillis() / 1000 - daysAgo * 86400L;
        Map<Integer, Integer> readings = heart.get(daysAgo);
        if (readings != null) {
            for (Map.Entry<Integer, Integer> reading : readings.entrySet()) {
                reply("15", little(midnight + reading.getKey() * 60L, 4) + "01" + big(reading.getValue(), 2));
            }
        }
        for (Map.Entry<Integer, int[]> reading : bloodPressure.getOrDefault(daysAgo, new TreeMap<>()).entrySet()) {
            reply("31", little(midnight + reading.getKey() * 60L, 4) + big(reading.getValue()[0], 2) + big(reading.getValue()[1], 2));
        }
        for (Map.Entry<Integer, Integer> reading : bloodOxygen.getOrDefault(daysAgo, new TreeMap<>()).entrySet()) {
            reply("32", little(midnight + reading.getKey() * 60L, 4) + big(reading.getValue(), 2));
        }
        reply("15", little(midnight, 4) + "00");
    }

    /** key, packet count, index from 1, 11 bytes of UTF-8 text */
    private void onMessagePart(String data) {
        int total = Integer.parseInt(data.substring(2, 4), 16);
        int index = Integer.parseInt(data.substring(4, 6), 16);
        if (index == 1) {
            messageParts.clear();
        }
        messageParts.add(bytes(data.substring(6, 28)));
        if (index == total) {
            StringBuilder text = new StringBuilder();
            for (byte[] part : messageParts) {
                text.append(hex(part));
            }
            messages.add(Integer.parseInt(data.substring(0, 2), 16) + ":" + text(bytes(text.toString())));
        }
    }
}
