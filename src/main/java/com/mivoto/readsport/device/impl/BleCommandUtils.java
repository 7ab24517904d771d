/*
 * Static factories that wrap rope-device requests as BleCommand objects. Most pass a one-byte
 * opcode and payload hex to DigitalTrans.getODMCommand and convert the result with hex2byte. The
 * two record reads instead assemble a bc-prefixed frame by hand with getAfterCrcData and are typed
 * DFU_COMMOND.
 */
package com.mivoto.readsport.device.impl;

import com.mivoto.readsport.device.model.BleCommand;
import com.mivoto.readsport.utils.DigitalTrans;

/**
 * 蓝牙命令构建器
 */

public class BleCommandUtils {

    public static BleCommand clearHistory(long timestamp) {
        // The timestamp is cast to int, which keeps only its low 32 bits. It is written as 8 hex
        // digits, passed through reverseHexHighTwoLow, and follows the 0500 sub-command under
        // opcode 4a.
        String historyCommand = DigitalTrans.getODMCommand("4a", "0500" + DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString((int) timestamp, 8)));
        byte[] commandBytes = DigitalTrans.hex2byte(historyCommand);
        return new BleCommand(
                "清除历史记录",
                commandBytes,
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }

    public static BleCommand getSingleDetailRecord(int duration, String startTime) {
        String timeHex = DigitalTrans.algorismToHEXString(duration) + startTime;
        // This frame is built by hand rather than through getODMCommand: header bc43, then 0500,
        // then the getAfterCrcData result over the time fields, then the fields themselves.
        // startTime must already be hex text.
        String command = "bc43" + "0500" + DigitalTrans.getAfterCrcData(timeHex) + timeHex;
        return new BleCommand(
                "获取一条锻炼的详细信息",
                DigitalTrans.hex2byte(command),
                false,
                BleCommand.CommandType.DFU_COMMOND
        );
    }

    public static BleCommand getAllRecords(long timestamp) {
        // This uses the same 32-bit truncation and reverseHexHighTwoLow encoding as clearHistory,
        // but places it in a bc41 frame with 0400 instead of an ODM command.
        String timeHex = DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString((int) timestamp, 8));
        String command = "bc41" + "0400" + DigitalTrans.getAfterCrcData(""+timeHex) + timeHex;
        return new BleCommand(
                "获取所有锻炼信息",
                DigitalTrans.hex2byte(command),
                false,
                BleCommand.CommandType.DFU_COMMOND
        );
    }

    public static BleCommand getSkipInterruptDetails(String hexParam) {
        String command = DigitalTrans.getODMCommand("4b", hexParam);
        byte[] bytes = DigitalTrans.hex2byte(command);
        return new BleCommand(
                "获取跳绳中断详情列表",
                bytes,
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }

    public static BleCommand startOrStopSkipping(boolean isStart, int goalNumber, int goalTime
    ) {
        String command = DigitalTrans.getODMCommand("4a", "01" + (isStart ? "01" : "02")    //01开始 02停止
                + DigitalTrans.algorismToHEXString(goalNumber)//跳绳目标个数
                + DigitalTrans.reverseHexHighTwoLow(DigitalTrans.algorismToHEXString(goalTime, 4))//跳绳时间目标
        );
        byte[] bytes = DigitalTrans.hex2byte(command);
        return new BleCommand(
                "启动跳绳或者停止跳绳",
                bytes,
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }

    public static BleCommand getSkipInterruptSummary() {
        // Payload 0102 is the same sub-command and stop flag that startOrStopSkipping(false, ...)
        // sends, without the goal fields.
        String command = DigitalTrans.getODMCommand("4a", "0102");
        byte[] bytes = DigitalTrans.hex2byte(command);
        return new BleCommand(
                "获取跳绳中断详情列表",
                bytes,
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }

    public static BleCommand enableQuickSync() {
        String syncCommand = DigitalTrans.getODMCommand("65", "00");
        return new BleCommand(
                "开启快速同步",
                DigitalTrans.hex2byte(syncCommand),
                false,
                BleCommand.CommandType.COMMON_COMMAND
        );
    }
}
