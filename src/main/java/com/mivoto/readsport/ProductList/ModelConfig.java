package com.mivoto.readsport.ProductList;

import android.os.ParcelUuid;

import com.mivoto.readsport.ProductNeed.entity.BandModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GATT services and characteristics of the four band families (ODM, also used by the rope, RTK,
 * ZH and ZNSB). The list getters return new lists, which callers cast to ArrayList and extend.
 */
public class ModelConfig {
    private static ModelConfig instance;

    /** Firmware upgrade service of the ODM watch and the rope; its write completions drive the OTA. */
    public static final UUID OTA_SERVICE_UUID = uuid("ff00");
    public static final UUID OTA_CHARACTERISTIC_UUID = uuid("ff01");
    public static final UUID OTA_UUID = OTA_CHARACTERISTIC_UUID;
    public static final UUID EXTRA_SERVICE_UUID = OTA_SERVICE_UUID;
    public static final UUID EXTRA_CHARACTERISTIC_UUID = OTA_CHARACTERISTIC_UUID;
    public static final UUID otherDfuServiceUuid = OTA_SERVICE_UUID;
    public static final UUID otherDfuCharacteristicUuid = OTA_CHARACTERISTIC_UUID;

    /** ODM command service: 16-byte commands on writeCharacteristicUuid, "bc" frames on writeUuid. */
    public final UUID serviceUuid = uuid("fff0");
    public final UUID writeServiceUuid = serviceUuid;
    public final UUID writeCharacteristicUuid = uuid("fff2");
    public final UUID notifyCharacteristicUuid = uuid("fff1");
    public final UUID writeUuid = uuid("fff3");
    public final UUID bcNotifyUuid = uuid("fff4");
    /** The rope's version string, read from the command service. */
    public final UUID characteristicUuid = uuid("2a26");
    /** Device information service with its hardware and firmware revision strings. */
    public final UUID deviceInfoServiceUuid = uuid("180a");
    public final UUID hardwareVersionUuid = uuid("2a27");
    public final UUID versionCharacteristicUuid = uuid("2a26");
    /** The rope's sync and DFU "bc" frames go on the command service. */
    public final UUID dfuServiceUuid = serviceUuid;
    public final UUID dfuWriteCharacteristicUuid = writeUuid;
    public final UUID dfuNotifyCharacteristicUuid = bcNotifyUuid;

    public final UUID rtkServiceUuid = uuid("fed0");
    public final UUID rtkWriteUuid = uuid("fed1");
    public final UUID rtkNotifyUuid = uuid("fed2");
    public final UUID zhServiceUuid = uuid("feb0");
    public final UUID zhWriteUuid = uuid("feb1");
    public final UUID zhNotifyUuid = uuid("feb2");
    public final UUID znsbServiceUuid = uuid("fea0");
    public final UUID znsbWriteUuid = uuid("fea1");
    public final UUID znsbNotifyUuid = uuid("fea2");

    private static final UUID DESCRIPTOR_UUID = uuid("2902");

    public static ModelConfig getInstance() {
        if (instance == null) {
            instance = new ModelConfig();
        }
        return instance;
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /** The notification enable descriptor. */
    public UUID getDescriptorUuid() {
        return DESCRIPTOR_UUID;
    }

    /** The notify characteristics to enable after connecting, with their services. */
    public List<BandModel> getBandModels(String factory) {
        List<BandModel> models = new ArrayList<>();
        if ("ODM".equals(factory)) {
            models.add(new BandModel(serviceUuid, notifyCharacteristicUuid));
            models.add(new BandModel(serviceUuid, bcNotifyUuid));
        } else if ("RTK".equals(factory)) {
            models.add(new BandModel(rtkServiceUuid, rtkNotifyUuid));
        } else if ("ZH".equals(factory)) {
            models.add(new BandModel(zhServiceUuid, zhNotifyUuid));
        } else if ("ZNSB".equals(factory)) {
            models.add(new BandModel(znsbServiceUuid, znsbNotifyUuid));
        }
        return models;
    }

    /** Index 0 is the service of the family's command characteristic. */
    public List<UUID> getServiceUuids(String factory) {
        List<UUID> uuids = new ArrayList<>();
        UUID service = serviceOf(factory);
        if (service != null) {
            uuids.add(service);
        }
        return uuids;
    }

    /** Index 0 is the characteristic that takes the family's commands. */
    public List<UUID> getCharacteristicUuids(String factory) {
        List<UUID> uuids = new ArrayList<>();
        if ("ODM".equals(factory)) {
            uuids.add(writeCharacteristicUuid);
        } else if ("RTK".equals(factory)) {
            uuids.add(rtkWriteUuid);
        } else if ("ZH".equals(factory)) {
            uuids.add(zhWriteUuid);
        } else if ("ZNSB".equals(factory)) {
            uuids.add(znsbWriteUuid);
        }
        return uuids;
    }

    /** The characteristics the rope writes to. */
    public List<UUID> getOperationUuids(String factory) {
        List<UUID> uuids = getCharacteristicUuids(factory);
        if ("ODM".equals(factory)) {
            uuids.add(writeUuid);
        }
        return uuids;
    }

    private UUID serviceOf(String factory) {
        if ("ODM".equals(factory)) {
            return serviceUuid;
        } else if ("RTK".equals(factory)) {
            return rtkServiceUuid;
        } else if ("ZH".equals(factory)) {
            return zhServiceUuid;
        } else if ("ZNSB".equals(factory)) {
            return znsbServiceUuid;
        }
        return null;
    }

    /** The family whose service a scanned device advertises, or null. */
    public String getFactoryName(List<ParcelUuid> advertisedServices) {
        if (advertisedServices == null) {
            return null;
        }
        for (String factory : new String[]{"ODM", "RTK", "ZH", "ZNSB"}) {
            if (advertisedServices.contains(new ParcelUuid(serviceOf(factory)))) {
                return factory;
            }
        }
        return null;
    }
}
