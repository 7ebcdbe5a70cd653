// Stand-in for Qualcomm's GAIA library class GaiaPacketBREDR, which no registry serves.
// Only what AppBluetooth calls: build a BR/EDR frame FF 01 flags len vendor16 command16 payload.
package com.qualcomm.qti.libraries.gaia.packets;

public class GaiaPacketBREDR {
    private final byte[] bytes;

    public GaiaPacketBREDR(int vendor, int command, byte[] payload) {
        bytes = new byte[8 + payload.length];
        bytes[0] = (byte) 0xFF;
        bytes[1] = 0x01;
        bytes[2] = 0x00; // flags: no checksum
        bytes[3] = (byte) payload.length;
        bytes[4] = (byte) (vendor >> 8);
        bytes[5] = (byte) vendor;
        bytes[6] = (byte) (command >> 8);
        bytes[7] = (byte) command;
        System.arraycopy(payload, 0, bytes, 8, payload.length);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
