package com.mivoto.readsport.device.manager;

import com.mivoto.readsport.device.model.BleCommand;

import java.util.List;

/**
 * The commands DeviceService sends, in order, once a rope has connected.
 */
public interface IRopeCommandIntf {
    List<BleCommand> getCommands();
}
