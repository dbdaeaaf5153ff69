/*
 * Holds one Bluetooth device entry: a name, an address, an int bond state and a selected flag, all
 * set by the constructor and changeable afterwards.
 */
package com.quadalio.hjf.common.bean;

public class BluetoothItem {

    private String address;
    private String name;
    private boolean bSelected;
    private int bondState;

    /**
     * Parameters come in the order name, address, bondState, isselected, which differs from the
     * field order; bondState is stored as given with no range check.
     */
    public BluetoothItem(String name, String address, int bondState, boolean isselected) {
        this.name = name;
        this.address = address;
        this.bSelected = isselected;
        this.bondState = bondState;
    }

    public String getAddress() {
        return this.address;
    }

    public int getBondState() {
        return this.bondState;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelected() {
        return this.bSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBondState(int bondState) {
        this.bondState = bondState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean isSelected) {
        this.bSelected = isSelected;
    }
}
