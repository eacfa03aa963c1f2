/*
 * Turns BLE notification payloads into app broadcasts by matching each value's leading ASCII
 * prefix against a fixed set of commands: playback keys, a rename acknowledgment, a device
 * address, song state and play mode. The checks are independent, so one packet can trigger more
 * than one broadcast. Song names and TF list entries can span several packets. A header packet
 * records the announced length and encoding, and later packets append bytes into byName or byName1
 * until the collected count reaches that length. The bytes are then decoded as UTF-16LE or GBK.
 * The fields hold this state between calls, so packets must reach the same instance in order.
 */
package app.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;

public class BluetoothProtocolParser {
    /**
     * Uppercase hex of the bytes after an ADDR prefix; for example, bytes 0x0A 0xFF give "0AFF".
     */
    private String address;
    /**
     * Set when a CSMN header arrives and cleared when a song name is broadcast.
     */
    private boolean bName = false;
    /**
     * Next write index into byName for the song name being collected.
     */
    private int nHead = 0;
    /**
     * Next write index into byName1 for the TF list entry being collected.
     */
    private int nHead1 = 0;
    /**
     * Song-name buffer; the CSMN and M loops stop at its 10240-byte capacity.
     */
    private byte[] byName = new byte[10240];
    private byte[] byName1 = new byte[10240];
    /**
     * Announced length of the current TF entry, taken from byte 2 of a U/S packet whose byte 1 is
     * 0; reset to 0 after each entry.
     */
    private int nNum = 0;
    /**
     * Announced song-name length from byte 4 of a CSMN header, read as a signed byte.
     */
    private int nNum1 = 0;
    /**
     * Last mode reported by an OPMU packet; continuation bytes are collected only when it is not
     * 0, 3 or 10.
     */
    private int BTCurrentPlayMode;
    /**
     * 1 selects UTF-16LE and 2 selects GBK; any other value produces an empty name.
     */
    private int TextEncoding;
    private int TFTextEncoding;
    private Context myContext;

    public BluetoothProtocolParser(Context context) {
        this.myContext = context;
    }

    /**
     * Decodes only the first prefix.length() bytes with the platform default charset and returns
     * false for shorter values instead of throwing.
     */
    private static boolean hasPrefix(byte[] value, String prefix) {
        return value.length >= prefix.length() && new String(value, 0, prefix.length()).equals(prefix);
    }

    /**
     * The prefix checks run in sequence. Every value of at least 2 bytes then also goes through
     * the byte-1 TF handling and the "M" continuation handling below.
     */
    @SuppressLint("DefaultLocale")
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        // BTPLAY and BTPAUSE share one action and differ only in the state extra.
        if (hasPrefix(value, "BTPLAY")) {
            Intent myintent = new Intent("com.xiankexun.bluetoothplay.MUSICPHYSICSBTNDOWM");
            myintent.putExtra("state", "PLAY");
            this.myContext.sendBroadcast(myintent);
        }
        if (hasPrefix(value, "OK")) {
            Intent myintent2 = new Intent("com.xiankexun.bluetoothplay.MODIFYDEVICENAME");
            myintent2.putExtra("state", "OK");
            this.myContext.sendBroadcast(myintent2);
        }
        if (hasPrefix(value, "BTPAUSE")) {
            Intent myintent3 = new Intent("com.xiankexun.bluetoothplay.MUSICPHYSICSBTNDOWM");
            myintent3.putExtra("state", "PAUSE");
            this.myContext.sendBroadcast(myintent3);
        }
        // NEXT and PREV are exclusive; every other check runs regardless of earlier matches.
        if (hasPrefix(value, "BTNEXT")) {
            Intent myintent4 = new Intent("com.xiankexun.bluetoothplay.MUSICPHYSICS_NEXT");
            myintent4.putExtra("state", "BTNEXT");
            this.myContext.sendBroadcast(myintent4);
        } else if (hasPrefix(value, "BTPREV")) {
            Intent myintent5 = new Intent("com.xiankexun.bluetoothplay.MUSICPHYSICS_PREV");
            myintent5.putExtra("state", "BTPREV");
            this.myContext.sendBroadcast(myintent5);
        }
        // CSMN header layout: byte 4 is the total name length, byte 5 the encoding, and bytes 6 to
        // 19 the first chunk of the name, at most 14 bytes.
        if (hasPrefix(value, "CSMN") && value.length > 5) {
            this.nNum1 = value[4];
            this.TextEncoding = value[5];
            this.bName = true;
            this.nHead = 0;
            // Collection restarts at index 0, so an unfinished earlier name is overwritten.
            for (int i = 6; i < 20 && i < value.length && this.nHead >= 0 && this.nHead < this.byName.length; i++) {
                byte[] bArr = this.byName;
                int i2 = this.nHead;
                bArr[i2] = value[i];
                this.nHead = i2 + 1;
            }
            String strName = "";
            // A name shorter than 14 bytes fits in the header and is decoded at once, with no
            // trailing bytes dropped. For example, nNum1 = 10 decodes bytes 6 to 15. Longer names
            // wait for M packets.
            if (this.nNum1 >= 0 && this.nNum1 < 14) {
                byte[] bytes = new byte[this.nNum1];
                for (int i4 = 0; i4 < this.nNum1; i4++) {
                    bytes[i4] = this.byName[i4];
                }
                if (this.TextEncoding == 1) {
                    try {
                        strName = new String(bytes, "UTF-16LE");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (this.TextEncoding == 2) {
                    try {
                        strName = new String(bytes, "gbk");
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                }
                // Clearing these stops a later M packet from appending to a name that is already
                // complete.
                this.nHead = 0;
                this.bName = false;
                this.nNum1 = 0;
                Intent myintent6 = new Intent("com.xiankexun.bluetoothplay.GETSONGENAME");
                myintent6.putExtra("currentsongename", strName);
                this.myContext.sendBroadcast(myintent6);
            }
        }
        if (hasPrefix(value, "ADDR")) {
            StringBuilder sb = new StringBuilder();
            for (int i6 = 4; i6 < value.length; i6++) {
                sb.append(String.format("%02X", Byte.valueOf(value[i6])));
            }
            this.address = sb.toString();
        }
        // Needs 13 bytes. Bytes 4-5 hold the current track, 6-7 the total tracks, 8-9 the elapsed
        // time and 10-11 the total time, each read big-endian and unsigned. For example, 0x01 0x2C
        // gives 300. Byte 12, the play state, is read signed.
        if (hasPrefix(value, "CSMU") && value.length > 12) {
            int mCurrentPlay = ((value[4] & 255) << 8) + (value[5] & 255);
            int nCPN = ((value[6] & 255) << 8) + (value[7] & 255);
            int mCurrentPlayTime = ((value[8] & 255) << 8) + (value[9] & 255);
            int mCurrentPlayState = value[12];
            int mTotleTime = ((value[10] & 255) << 8) + (value[11] & 255);
            Intent myintent7 = new Intent("com.xiankexun.bluetoothplay.SDMUSICSTATE");
            myintent7.putExtra("totletime", mTotleTime);
            myintent7.putExtra("currentplaytime", mCurrentPlayTime);
            myintent7.putExtra("currentplaystate", mCurrentPlayState);
            myintent7.putExtra("totlemusic", nCPN);
            myintent7.putExtra("mCurrentPlay", mCurrentPlay);
            this.myContext.sendBroadcast(myintent7);
        }
        if (hasPrefix(value, "OPMU") && value.length > 4) {
            // Stored because the continuation handling in later calls depends on this mode.
            this.BTCurrentPlayMode = value[4];
            Intent myintent8 = new Intent("com.xiankexun.bluetoothplay.SEND_OPMUSTATE");
            myintent8.putExtra("BTCurrentPlayMode", this.BTCurrentPlayMode);
            this.myContext.sendBroadcast(myintent8);
        }
        if (hasPrefix(value, "CSFM") && value.length > 9) {
            byte n7 = value[8];
            byte n8 = value[9];
        }
        // Byte 1 is read next, so shorter packets stop here.
        if (value.length < 2) {
            return;
        }
        // Formatting then comparing with "FF" matches exactly when byte 1 is (byte) 0xFF, the
        // signal that the list has finished.
        String strNum = String.format("%02X", Byte.valueOf(value[1]));
        if (strNum.equals("FF")) {
            Intent myintent9 = new Intent("com.xiankexun.bluetoothplay.TFMUSICLIST");
            myintent9.putExtra("DecodMusicNameCompletion", strNum);
            this.myContext.sendBroadcast(myintent9);
        } else {
            String n1 = new String(value, 0, 1);
            // U/S packets carry TF list entries. A byte 1 of 0 starts a new entry, with byte 2 as
            // the length and byte 3 as the encoding; any other byte 1 continues the current entry.
            if (n1.equals("U") || n1.equals("S")) {
                if (value[1] == 0) {
                    if (value.length < 4) {
                        return;
                    }
                    this.nNum = value[2];
                    this.TFTextEncoding = value[3];
                    this.nHead1 = 0;
                }
                // In modes 0, 3 and 10 the entry header is still recorded, but no bytes are stored
                // or broadcast.
                if (this.BTCurrentPlayMode != 0 && this.BTCurrentPlayMode != 3 && this.BTCurrentPlayMode != 10) {
                    if (value[1] == 0) {
                        // The first packet carries data in bytes 4 to 19, up to 16 bytes. Once
                        // nHead1 passes nNum it is clamped to nNum, which marks the entry
                        // complete.
                        for (int i7 = 4; i7 < 20 && i7 < value.length; i7++) {
                            int i8 = this.nNum;
                            if (i8 < 0) {
                                return;
                            }
                            byte[] bArr2 = this.byName1;
                            int i9 = this.nHead1;
                            bArr2[i9] = value[i7];
                            int i10 = i9 + 1;
                            this.nHead1 = i10;
                            if (i10 > i8) {
                                this.nHead1 = i8;
                                break;
                            }
                        }
                    } else if (value[1] != 0) {
                        // Continuation packets carry bytes 2 to 19. Reaching nNum - 1 also counts
                        // as complete. For example, with nNum 20 and nHead1 16 after the first
                        // packet, writes go to indexes 16 to 18, then nHead1 becomes 19 and is
                        // forced to 20.
                        for (int i11 = 2; i11 < 20 && i11 < value.length; i11++) {
                            int i12 = this.nNum;
                            if (i12 < 0) {
                                return;
                            }
                            int i13 = this.nHead1;
                            if (i13 <= i12) {
                                this.byName1[i13] = value[i11];
                                this.nHead1 = i13 + 1;
                            }
                            int i14 = this.nHead1;
                            if (i14 > i12 || i14 == i12 - 1) {
                                this.nHead1 = i12;
                                break;
                            }
                        }
                    }
                    // The TF list entry is complete once the collected length reaches the announced length
                    if (this.nHead1 == this.nNum) {
                        String strName1 = "";
                        // The announced length includes 3 trailing bytes that are left undecoded;
                        // nNum 20 decodes byName1[0..16].
                        this.nNum -= 3;
                        // Lengths under 3 leave nothing to decode, so the method returns without a
                        // broadcast.
                        if (this.nNum < 0) {
                            return;
                        }
                        byte[] byName2 = new byte[this.nNum];
                        for (int i16 = 0; i16 < this.nNum; i16++) {
                            byName2[i16] = this.byName1[i16];
                        }
                        if (this.TFTextEncoding == 1) {
                            try {
                                strName1 = new String(byName2, "UTF-16LE");
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        } else if (this.TFTextEncoding == 2) {
                            try {
                                strName1 = new String(byName2, "gbk");
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                        // Uses the same action as the 0xFF completion signal but carries a
                        // different extra key.
                        Intent myintent10 = new Intent("com.xiankexun.bluetoothplay.TFMUSICLIST");
                        myintent10.putExtra("TF_MusicList", strName1);
                        this.myContext.sendBroadcast(myintent10);
                        // Reset so the next header starts a fresh entry.
                        this.nHead1 = 0;
                        this.nNum = 0;
                    }
                }
            }
        }
        if (this.BTCurrentPlayMode != 0 && this.BTCurrentPlayMode != 3 && this.BTCurrentPlayMode != 10) {
            String playmode = new String(value, 0, 1);
            // An M packet continues a song name that did not fit in its CSMN header, appending
            // bytes 1 to 19 at nHead.
            if (playmode.equals("M")) {
                int i18 = 1;
                while (i18 < 20 && i18 < value.length && this.nHead >= 0 && this.nHead < this.byName.length) {
                    byte[] bArr3 = this.byName;
                    int i19 = this.nHead;
                    bArr3[i19] = value[i18];
                    this.nHead = i19 + 1;
                    i18++;
                    // Stops as soon as the announced length is reached, so any bytes after the
                    // name in the packet are ignored.
                    if (this.nHead > this.nNum1 || this.nHead == this.nNum1) {
                        break;
                    }
                }
                if (this.nHead > this.nNum1) {
                    this.nHead = this.nNum1;
                }
                if (this.nHead == this.nNum1) {
                    String strName2 = "";
                    // The announced length includes 2 trailing bytes that are not decoded. For
                    // example, nNum1 = 30 means 14 header bytes plus 16 M bytes, and 28 bytes are
                    // decoded.
                    this.nNum1 -= 2;
                    if (this.nNum1 < 0) {
                        return;
                    }
                    byte[] byName = new byte[this.nNum1];
                    for (int i21 = 0; i21 < this.nNum1; i21++) {
                        byName[i21] = this.byName[i21];
                    }
                    if (this.TextEncoding == 1) {
                        try {
                            strName2 = new String(byName, "UTF-16LE");
                        } catch (UnsupportedEncodingException e5) {
                            e5.printStackTrace();
                        }
                    } else if (this.TextEncoding == 2) {
                        try {
                            strName2 = new String(byName, "gbk");
                        } catch (UnsupportedEncodingException e6) {
                            e6.printStackTrace();
                        }
                    }
                    this.nHead = 0;
                    this.bName = false;
                    this.nNum1 = 0;
                    Intent intent2 = new Intent("com.xiankexun.bluetoothplay.GETSONGENAME");
                    intent2.putExtra("currentsongename", strName2);
                    this.myContext.sendBroadcast(intent2);
                }
            }
        }
    }
}
