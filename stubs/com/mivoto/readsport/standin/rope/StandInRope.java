// Stand-in for the smart jump rope itself (the BLE device), for runs without one. It keeps a
// rope's state (mode, session counts, stored sessions) and answers the app's commands in the
// rope's frames; a BLE link (the tests' Robolectric glue) carries them. Not the real firmware.
package com.mivoto.readsport.standin.rope;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Command channel: 20-byte frames, command byte first, byte sum last (57 model, 4A session,
 * 4B sections). Data channel: BC frames (cmd, length LE, CRC-16 LE, payload) for the session list
 * (BC41/42) and a session's samples (BC43/44/45). Modes: 1 free, 2 count-down time (seconds),
 * 3 count-down number. A session ticks every second; a second without jumps ends a section.
 */
public class StandInRope {
    public static final int MODE_FREE = 1;
    public static final int MODE_COUNTDOWN_TIME = 2;
    public static final int MODE_COUNTDOWN_NUMBER = 3;
    private static final int CALORIES_PER_JUMP = 100; // in 1/1000

    /** Where the rope's notifications go: the command or the data (BC) channel. */
    public interface Link {
        void send(boolean dataChannel, byte[] value);

        /** The rope restarts: the link drops, and the rope can be connected again. */
        void restart();
    }

    private final String name;
    private final String model;
    private String version;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final List<Session> sessions = new ArrayList<>();
    private Link link;
    private Session current;
    private int jumpsThisSecond;
    private int run;
    private int runSeconds;

    private static class Session {
        long stamp;
        int mode;
        int goal;
        int duration;
        int active;
        int number;
        int mostHolding;
        List<int[]> sections = new ArrayList<>(); // count, seconds
        ByteArrayOutputStream perSecond = new ByteArrayOutputStream();
    }

    /** name: advertised; model: what it reports as its model; version: "model_hw.fw.build". */
    public StandInRope(String name, String model, String version) {
        this.name = name;
        this.model = model;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /** The firmware revision the app reads. */
    public byte[] readVersion() {
        return version.getBytes(StandardCharsets.US_ASCII);
    }

    /** Advertising data: flags, the service as a complete 128-bit list, the complete name. */
    public byte[] advertisement(UUID service) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(17);
        out.write(0x07);
        long[] halves = {service.getLeastSignificantBits(), service.getMostSignificantBits()};
        for (long half : halves) {
            for (int i = 0; i < 8; i++) {
                out.write((int) (half >>> (8 * i)));
            }
        }
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        return out.toByteArray();
    }

    // ---- the user at the rope ----

    /** The rope's button: start a session in a mode (goal in seconds or jumps). */
    public void startSession(int mode, int goal) {
        if (current != null) {
            return;
        }
        current = new Session();
        current.stamp = System.currentTimeMillis() / 1000;
        current.mode = mode;
        current.goal = goal;
        jumpsThisSecond = 0;
        run = 0;
        runSeconds = 0;
        sendCommandFrame(modeFrame(1));
        handler.postDelayed(tick, 1000);
    }

    public void jump(int count) {
        if (current == null) {
            return;
        }
        if (current.mode == MODE_COUNTDOWN_NUMBER) {
            count = Math.min(count, current.goal - current.number);
        }
        current.number += count;
        jumpsThisSecond += count;
        run += count;
        if (current.mode == MODE_COUNTDOWN_NUMBER && current.number >= current.goal) {
            endSession();
        }
    }

    /** The rope's button during a session. */
    public void stopSession() {
        if (current != null) {
            endSession();
        }
    }

    private void tick() {
        Session s = current;
        s.duration++;
        s.perSecond.write(jumpsThisSecond);
        int status = jumpsThisSecond > 0 ? 2 : 1;
        if (jumpsThisSecond > 0) {
            s.active++;
            runSeconds++;
        } else {
            closeSection();
        }
        jumpsThisSecond = 0;
        if (s.mode == MODE_COUNTDOWN_TIME && s.duration >= s.goal) {
            endSession();
            return;
        }
        sendCommandFrame(statusFrame(status));
        handler.postDelayed(tick, 1000);
    }

    private void closeSection() {
        if (run > 0) {
            current.sections.add(new int[]{run, runSeconds});
            current.mostHolding = Math.max(current.mostHolding, run);
            run = 0;
            runSeconds = 0;
        }
    }

    private void endSession() {
        handler.removeCallbacks(tick);
        if (jumpsThisSecond > 0) {
            current.perSecond.write(jumpsThisSecond);
            current.duration++;
            current.active++;
            runSeconds++;
            jumpsThisSecond = 0;
        }
        closeSection();
        sendCommandFrame(statusFrame(3));
        sendCommandFrame(modeFrame(2));
        sessions.add(current);
        current = null;
    }

    // ---- frames from the app ----

    public void onWrite(byte[] value) {
        if (value == null || value.length < 2) {
            return;
        }
        if ((value[0] & 0xFF) == 0xBC) {
            onDataCommand(value);
        } else if (sum(value, 0, value.length - 1) == (value[value.length - 1] & 0xFF)) {
            onCommand(value);
        }
    }

    private void onCommand(byte[] v) {
        switch (v[0] & 0xFF) {
            case 0x57:
                byte[] body = new byte[19];
                body[0] = 0x57;
                byte[] modelBytes = model.getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(modelBytes, 0, body, 1, Math.min(modelBytes.length, 17));
                sendCommandFrame(body);
                break;
            case 0x4A:
                if (v[1] == 0x01 && v[2] == 0x01 && v.length > 6) {
                    int goalNumber = v[3] & 0xFF;
                    int goalTime = u16(v, 4);
                    startSession(goalNumber > 0 ? MODE_COUNTDOWN_NUMBER : goalTime > 0 ? MODE_COUNTDOWN_TIME : MODE_FREE,
                            goalNumber > 0 ? goalNumber : goalTime);
                } else if (v[1] == 0x01 && v[2] == 0x02) {
                    stopSession();
                } else if (v[1] == 0x05 && v.length > 7) {
                    long before = u32(v, 3);
                    for (Iterator<Session> it = sessions.iterator(); it.hasNext(); ) {
                        if (it.next().stamp < before) {
                            it.remove();
                        }
                    }
                }
                break;
            case 0x4B:
                sendSections(find(u32(v, 1)));
                break;
            default:
                break; // time, language, personal data and quick sync need no answer
        }
    }

    private void sendSections(Session s) {
        if (s == null || s.sections.isEmpty()) {
            sendCommandFrame(new byte[]{0x4B, (byte) 0xFF});
            return;
        }
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        for (int i = 0; i < s.sections.size(); i++) {
            le(items, i + 1, 2);
            le(items, s.sections.get(i)[0], 2);
            le(items, s.sections.get(i)[1], 2);
        }
        byte[] data = items.toByteArray();
        int packets = (data.length + 16) / 17;
        sendCommandFrame(new byte[]{0x4B, 0x00, (byte) s.sections.size(), (byte) (s.sections.size() >> 8),
                (byte) data.length, (byte) (data.length >> 8), (byte) packets});
        for (int p = 0; p < packets; p++) {
            byte[] body = new byte[19];
            body[0] = 0x4B;
            body[1] = (byte) (p + 1);
            System.arraycopy(data, p * 17, body, 2, Math.min(17, data.length - p * 17));
            sendCommandFrame(body);
        }
    }

    private void onDataCommand(byte[] v) {
        int cmd = v[1] & 0xFF;
        if (cmd == 0x41 && v.length >= 10) {
            long since = u32(v, v.length - 4);
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            List<Session> found = new ArrayList<>();
            for (Session s : sessions) {
                if (s.stamp >= since) {
                    found.add(s);
                }
            }
            payload.write(found.size());
            for (Session s : found) {
                byte[] record = record(s);
                payload.write(record.length + 2);
                payload.write(sessions.indexOf(s) + 1);
                payload.write(record, 0, record.length);
            }
            sendData(0x42, payload.toByteArray());
        } else if (cmd == 0x43 && v.length >= 11) {
            Session s = find(u32(v, v.length - 4));
            if (s == null) {
                sendData(0x44, new byte[]{0x01});
                return;
            }
            // one piece of samples, one sample a second: the jumps of that second
            sendData(0x44, new byte[]{0x00, 0x01, 0x00, 0x01, 0x01, 0x2C});
            ByteArrayOutputStream piece = new ByteArrayOutputStream();
            le(piece, 1, 2);
            byte[] samples = s.perSecond.toByteArray();
            piece.write(samples, 0, samples.length);
            sendData(0x45, piece.toByteArray());
        }
    }

    private byte[] record(Session s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0x01, s.stamp, 4);
        field(out, 0x02, s.duration, 2);
        field(out, 0x2C, s.active, 2);
        field(out, 0x2D, s.mode, 1);
        field(out, 0x2E, s.sections.size(), 1);
        field(out, 0x2F, s.active == 0 ? 0 : s.number * 60 / s.active, 2);
        int fastest = 0;
        for (byte b : s.perSecond.toByteArray()) {
            fastest = Math.max(fastest, b & 0xFF);
        }
        field(out, 0x30, fastest * 60, 2);
        field(out, 0x31, s.mostHolding, 2);
        field(out, 0x34, s.number, 2);
        field(out, 0x04, (long) s.number * CALORIES_PER_JUMP, 4);
        return out.toByteArray();
    }

    private static void field(ByteArrayOutputStream out, int type, long value, int size) {
        out.write(size + 2);
        out.write(type);
        le(out, value, size);
    }

    private Session find(long stamp) {
        for (Session s : sessions) {
            if (s.stamp == stamp) {
                return s;
            }
        }
        return null;
    }

    // ---- frames to the app ----

    /** 4A02: mode set (state 1) or ended (state 2), with the goal. */
    private byte[] modeFrame(int state) {
        return new byte[]{0x4A, 0x02, 0x01, (byte) current.mode, (byte) current.goal, (byte) (current.goal >> 8), (byte) state};
    }

    /** 4A03: the session so far; status 1 paused, 2 jumping, 3 ended (the result). */
    private byte[] statusFrame(int status) {
        Session s = current;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x4A);
        out.write(0x03);
        out.write(status);
        out.write(s.mode);
        le(out, s.goal, 2);
        le(out, s.active, 2);
        le(out, s.duration, 2);
        le(out, s.number, 2);
        le(out, (long) s.number * CALORIES_PER_JUMP, 3);
        out.write(0); // heart rate: the rope has no sensor
        out.write(s.sections.size() + (run > 0 ? 1 : 0));
        le(out, Math.max(s.mostHolding, run), 2);
        return out.toByteArray();
    }

    private void sendCommandFrame(byte[] body) {
        byte[] frame = new byte[20];
        System.arraycopy(body, 0, frame, 0, body.length);
        frame[19] = (byte) sum(frame, 0, 19);
        if (link != null) {
            link.send(false, frame);
        }
    }

    /** A BC frame, sent in 20-byte notifications like every frame of the rope. */
    private void sendData(int cmd, byte[] payload) {
        byte[] frame = new byte[6 + payload.length];
        frame[0] = (byte) 0xBC;
        frame[1] = (byte) cmd;
        frame[2] = (byte) payload.length;
        frame[3] = (byte) (payload.length >> 8);
        int check = crc16(payload);
        frame[4] = (byte) check;
        frame[5] = (byte) (check >> 8);
        System.arraycopy(payload, 0, frame, 6, payload.length);
        for (int from = 0; from < frame.length && link != null; from += 20) {
            byte[] part = new byte[Math.min(20, frame.length - from)];
            System.arraycopy(frame, from, part, 0, part.length);
            link.send(true, part);
        }
    }

    /** CRC-16/CCITT-FALSE, as in the app's BC requests. */
    private static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private static int sum(byte[] bytes, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    private static void le(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    private static int u16(byte[] v, int at) {
        return (v[at] & 0xFF) | (v[at + 1] & 0xFF) << 8;
    }

    private static long u32(byte[] v, int at) {
        return u16(v, at) | (long) u16(v, at + 2) << 16;
    }

    // ---- firmware upgrade (the OTA service) ----
    // The app's OTA transfer on the OTA characteristic: 16 00 starts it; a section header 14 13,
    // address (4, LE), size (2), byte sum (2) is followed by the section's 20-byte packets (the
    // last one padded with zeros). After a full section the app reads the characteristic: 14 00,
    // address (4), the byte sum the rope received (2). 15 04, size (4), byte sum (2) ends it; the
    // read then gives 0E 15 00 00 when the image has that size and sum, 0E 15 00 01 otherwise.
    // This stand-in's image begins with its version ("model_hw.fw.build") and a 0 byte; the rope
    // takes the image and restarts with that version.

    private static final long RESTART_DELAY = 1000;
    private byte[] otaImage;
    private ByteArrayOutputStream otaSection;
    private int otaSectionAddress;
    private int otaSectionSize;
    private byte[] otaReply = new byte[0];

    public void onOtaWrite(byte[] v) {
        if (v.length >= 2 && (v[0] & 0xFF) == 0x16 && otaSection == null) {
            otaImage = new byte[0];
        } else if (otaImage == null) {
            return;
        } else if (otaSection != null) {
            otaSection.write(v, 0, Math.min(v.length, otaSectionSize - otaSection.size()));
            if (otaSection.size() == otaSectionSize) {
                byte[] data = otaSection.toByteArray();
                otaSection = null;
                if (otaImage.length < otaSectionAddress + data.length) {
                    otaImage = Arrays.copyOf(otaImage, otaSectionAddress + data.length);
                }
                System.arraycopy(data, 0, otaImage, otaSectionAddress, data.length);
                otaReply = new byte[]{0x14, 0x00, (byte) otaSectionAddress, (byte) (otaSectionAddress >> 8),
                        (byte) (otaSectionAddress >> 16), (byte) (otaSectionAddress >> 24),
                        (byte) sum16(data, data.length), (byte) (sum16(data, data.length) >> 8)};
            }
        } else if (v.length >= 10 && (v[0] & 0xFF) == 0x14 && (v[1] & 0xFF) == 0x13) {
            otaSectionAddress = (int) u32(v, 2);
            otaSectionSize = u16(v, 6);
            otaSection = new ByteArrayOutputStream();
        } else if (v.length >= 8 && (v[0] & 0xFF) == 0x15 && (v[1] & 0xFF) == 0x04) {
            int size = (int) u32(v, 2);
            String newVersion = imageVersion(size);
            boolean taken = size <= otaImage.length && sum16(otaImage, size) == u16(v, 6) && newVersion != null;
            otaReply = new byte[]{0x0E, 0x15, 0x00, (byte) (taken ? 0x00 : 0x01)};
            otaImage = null;
            if (taken) {
                version = newVersion;
                handler.postDelayed(() -> {
                    if (link != null) {
                        link.restart();
                    }
                }, RESTART_DELAY);
            }
        }
    }

    /** What a read of the OTA characteristic gives: the answer to the last section or the end. */
    public byte[] readOta() {
        return otaReply.clone();
    }

    /** The version at the start of the image, up to its first 0 byte, if it has the rope's form. */
    private String imageVersion(int size) {
        for (int i = 0; i < Math.min(size, otaImage.length); i++) {
            if (otaImage[i] == 0) {
                String text = new String(otaImage, 0, i, StandardCharsets.US_ASCII);
                return text.matches("[^_]+_\\d+\\.\\d+\\.\\d+") ? text : null;
            }
        }
        return null;
    }

    private static int sum16(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }
}
