/*
 * Describes one write to a device: a type, the target service and characteristic UUIDs, and the
 * payload bytes. It also carries a chunk size of 20 bytes for splitting the payload, along with
 * progress and timeout fields that have no accessors in this class.
 */
package cn.lorrovel.bluetoothle.connector;

import java.util.UUID;

/**
 * 定义一条指令
 */
public class Command {

    private UUID serviceUuid;
    private UUID characteristicUuid;
    private UUID descriptorUuid;
    private int type;
    private byte[] data;
    //已发送的数据进度
    private int sentOffset = 0;
    //执行超时
    private int timeoutMillis = 3000;
    //数据分块大小，mtu默认为23，其中增加了3个字节的报头，所以最大数据分片为20字节
    private int chunkSize = 20;

    public Command(int type, UUID service, UUID characteristic, byte[] data) {
        this.type = type;
        this.serviceUuid = service;
        this.characteristicUuid = characteristic;
        // The array is stored as given, so changes the caller makes to it later show through
        // getData.
        this.data = data;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public UUID getDescriptorUuid() {
        return descriptorUuid;
    }

    public byte[] getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
