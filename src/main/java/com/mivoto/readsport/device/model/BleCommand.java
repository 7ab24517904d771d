/*
 * Describes one BLE operation for DeviceManager: its Type, optional service and characteristic
 * UUID strings, optional payload, and whether it is a DFU or a general command.
 */
package com.mivoto.readsport.device.model;

public class BleCommand {
    public enum Type{WRITE,READ,ENABLE_NOTIFICATIONS,REQUEST_MTU,REQUEST_CONNECTION_PRIORITY}
    private byte[] data;
    CommandType commandType;
    String serviceUuid;
    String  characteristicUuid;
    Type type;

    /**
     * General write: serviceUuid and characteristicUuid stay null and type is WRITE.
     */
    public BleCommand(String tag, byte[] data, boolean isResponseNeeded, CommandType commandType) {
        this.data = data;
        this.commandType = commandType;
        this.type= Type.WRITE;
    }

    public byte[] getData() {
        return data;
    }
    public CommandType getCommandType() {
        return commandType;
    }

    public enum CommandType {
        /**
         * 表示除DFU以外的其他通用指令
         */
        COMMON_COMMAND,
        /**
         * 表示DFU的指令
         */
        DFU_COMMOND
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }
    public String getServiceUuid() {
        return serviceUuid;
    }
    public Type getType() {
        return type;
    }

    /**
     * Only the type is set; data, the UUIDs and commandType stay null.
     */
    public BleCommand(Type type) {
        this.type = type;
    }

    /**
     * Used for reads: a target but no payload or commandType.
     */
    public BleCommand(String serviceUuid, String characteristicUuid, Type type) {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.type = type;
    }
    /**
     * Full form, naming target, payload, category and type.
     */
    public BleCommand(String tag,String serviceUuid, String characteristicUuid, byte[] data, boolean isResponseNeeded, CommandType commandType,Type type) {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.data = data;
        this.commandType = commandType;
        this.type= type;
    }

}
