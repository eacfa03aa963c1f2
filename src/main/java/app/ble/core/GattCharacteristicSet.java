/*
 * Finds the GATT characteristics the app writes to and subscribes on. It matches each discovered
 * characteristic's UUID against constants in GattUuidNames and keeps one reference per slot.
 * parseServices fills the slots after service discovery, and BluetoothController then reads them
 * through the getters for every write and notification request. A slot stays null until a matching
 * characteristic is seen and is never cleared, so after a second parse it can still hold a
 * characteristic from an earlier connection.
 */
package app.ble.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import app.ble.util.GattUuidNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GattCharacteristicSet {
    /**
     * Map keys for the name and UUID entries built per service and per characteristic in
     * parseServices.
     */
    final private String      keyName              = "NAME";
    final private String      keyUuid              = "UUID";

    private BluetoothGattCharacteristic thirdCharacteristic;
    private BluetoothGattCharacteristic firstCharacteristic;
    private  BluetoothGattCharacteristic secondCharacteristic;
    private BluetoothGattCharacteristic fifthCharacteristic;
    /**
     * Not filled by parsing. BluetoothController.resubscribeCharacteristics sets it to the last
     * characteristic it enabled notifications on.
     */
    private BluetoothGattCharacteristic sixthCharacteristic;
    private BluetoothGattCharacteristic seventhCharacteristic;
    private BluetoothGattCharacteristic eleventhCharacteristic;
    private  BluetoothGattCharacteristic fourthCharacteristic;
    private BluetoothGattCharacteristic  tenthCharacteristic;
    private BluetoothGattCharacteristic ninthCharacteristic;
    private  BluetoothGattCharacteristic     eighthCharacteristic;

    public BluetoothGattCharacteristic getThirdCharacteristic() {
        return thirdCharacteristic;
    }

    public void setThirdCharacteristic(BluetoothGattCharacteristic thirdCharacteristic) {
        this.thirdCharacteristic = thirdCharacteristic;
    }

    /**
     * A null list returns with every slot unchanged, and an empty list does the same after an
     * empty loop.
     */
    public void parseServices(List<BluetoothGattService> bluelist, Context context) {
        if (bluelist == null) {
            return;
        }

        // gattServiceData gets one name/UUID map per named service, and gattCharacteristicData one
        // list of such maps per named service, in the same order.
        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();
        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<>();

        // Services are visited in bluelist order, which decides which duplicate UUID ends up
        // stored.
        for (BluetoothGattService service : bluelist) {
            HashMap<String, String> currentServiceData = new HashMap<>();
            String uuid = service.getUuid().toString();
            // Only services whose UUID has a name in GattUuidNames are searched, so a matching
            // characteristic inside an unnamed service is never stored.
            if (GattUuidNames.nameFor(uuid, "").equals("")) {  //跳过一些设备的不明服务
                continue;
            }
            currentServiceData.put(keyName, GattUuidNames.nameFor(uuid, ""));
            currentServiceData.put(keyUuid, uuid);
            gattServiceData.add(currentServiceData);

            ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<>();

            List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();

            ArrayList<BluetoothGattCharacteristic> arrays = new ArrayList<>();
            //保存固定读写uuid的特征
            for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {

                Log.i("TAG", "" + gattCharacteristic.getUuid().toString());

                arrays.add(gattCharacteristic);
                HashMap<String, String> currentCharaData = new HashMap<>();
                // UUID.toString gives lowercase hex and the match below uses exact string
                // equality, so each constant must be written in that same form.
                String characteristicUUIDString = gattCharacteristic.getUuid().toString();
                //扫描到固定特征值，获取相应的特征
                if (characteristicUUIDString.equals(GattUuidNames.FIRST_UUID)) {
                    // At most one slot is set per characteristic. If two named services contain
                    // the same UUID, the one later in bluelist replaces the earlier.
                    firstCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.FOURTH_UUID)) {
                    fourthCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.FIFTH_UUID)) {
                    fifthCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.SECOND_UUID)) {
                    secondCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.THIRD_UUID)) {
                    thirdCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.SEVENTH_UUID)) {
                    seventhCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.EIGHTH_UUID)) {
                    eighthCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.NINTH_UUID)) {
                    ninthCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.TENTH_UUID)) {
                    tenthCharacteristic = gattCharacteristic;
                } else if (characteristicUUIDString.equals(GattUuidNames.ELEVENTH_UUID)) {
                    eleventhCharacteristic = gattCharacteristic;
                }
                // Characteristics without a known name are still recorded, under the label Unknown
                // characteristic.
                currentCharaData.put(keyName, GattUuidNames.nameFor(characteristicUUIDString, "Unknown characteristic"));
                currentCharaData.put(keyUuid, characteristicUUIDString);
                gattCharacteristicGroupData.add(currentCharaData);
            }
            // Added once per named service, so index i here lines up with index i of
            // gattServiceData.
            gattCharacteristicData.add(gattCharacteristicGroupData);
        }

    }

    public BluetoothGattCharacteristic getNinthCharacteristic() {
        return ninthCharacteristic;
    }

    public void setNinthCharacteristic(BluetoothGattCharacteristic ninthCharacteristic) {
        this.ninthCharacteristic = ninthCharacteristic;
    }

    public BluetoothGattCharacteristic getTenthCharacteristic() {
        return tenthCharacteristic;
    }

    public void setFirstCharacteristic(BluetoothGattCharacteristic firstCharacteristic) {
        this.firstCharacteristic = firstCharacteristic;
    }

    public BluetoothGattCharacteristic getFifthCharacteristic() {
        return fifthCharacteristic;
    }

    public void setSecondCharacteristic(BluetoothGattCharacteristic secondCharacteristic) {
        this.secondCharacteristic = secondCharacteristic;
    }

    public BluetoothGattCharacteristic getSeventhCharacteristic() {
        return seventhCharacteristic;
    }

    public void setFifthCharacteristic(BluetoothGattCharacteristic fifthCharacteristic) {
        this.fifthCharacteristic = fifthCharacteristic;
    }

    public BluetoothGattCharacteristic getFourthCharacteristic() {
        return fourthCharacteristic;
    }

    public void setSixthCharacteristic(BluetoothGattCharacteristic sixthCharacteristic) {
        this.sixthCharacteristic = sixthCharacteristic;
    }

    public BluetoothGattCharacteristic getFirstCharacteristic() {
        return firstCharacteristic;
    }

    public void setSeventhCharacteristic(BluetoothGattCharacteristic seventhCharacteristic) {
        this.seventhCharacteristic = seventhCharacteristic;
    }

    public BluetoothGattCharacteristic getEleventhCharacteristic() {
        return eleventhCharacteristic;
    }

    public void setEleventhCharacteristic(BluetoothGattCharacteristic eleventhCharacteristic) {
        this.eleventhCharacteristic = eleventhCharacteristic;
    }

    public void setFourthCharacteristic(BluetoothGattCharacteristic fourthCharacteristic) {
        this.fourthCharacteristic = fourthCharacteristic;
    }
}
