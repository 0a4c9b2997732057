package standin.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a mesh node whose BLE module can be updated over the air (lamp, gateway): it keeps
 * its BLE module's version and, besides the mesh service, exposes the OTA service's enable
 * characteristic; the OTA key written there restarts it into its bootloader (OtaBootloader),
 * which brings it back with the image it took.
 */
public abstract class OtaDevice extends Device {

    private String bleVersion = "V5.0.1";
    private byte[] bleImage = new byte[0];

    protected OtaDevice(String name, String mac) {
        super(name, mac);
    }

    /**
     * The version text of its BLE module ("V5.0.1"); a 5.x module restarts into the 5.0 bootloader.
     */
    public String getBleVersion() {
        return bleVersion;
    }

    protected void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    /**
     * The application image the last BLE (OTA) update wrote.
     */
    public byte[] getBleImage() {
        return bleImage.clone();
    }

    /**
     * The mesh service and the OTA service's enable characteristic.
     */
    @Override
    public List<BluetoothGattService> services() {
        List<BluetoothGattService> services = super.services();
        services.add(service(OtaBootloader.SERVICE, OtaBootloader.ENABLE, BluetoothGattCharacteristic.PROPERTY_WRITE, null));
        return services;
    }

    /**
     * The OTA key on the enable characteristic restarts the device into its bootloader.
     */
    @Override
    public void receive(UUID characteristic, byte[] frame, Link link) {
        if (!OtaBootloader.ENABLE.equals(characteristic)) {
            super.receive(characteristic, frame, link);
        } else if (OtaBootloader.KEY.equals(new String(frame, StandardCharsets.US_ASCII))) {
            Devices.remove(this);
            Devices.add(new OtaBootloader(this, getBleVersion().startsWith("V5")));
        }
    }

    /**
     * The bootloader ran the new application: the device is back in range with it.
     */
    void otaDone(byte[] image) {
        bleImage = image;
        Devices.add(this);
    }
}
