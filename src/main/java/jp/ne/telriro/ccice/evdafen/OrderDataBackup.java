package jp.ne.telriro.ccice.evdafen;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The file-order part of a backup: the rows of the file order table (MediaFileInfo).
 */
public class OrderDataBackup implements Serializable {
    private ArrayList orderData;

    public void setOrderData(ArrayList orderData) {
        this.orderData = orderData;
    }

    public ArrayList getItems() {
        return orderData;
    }
}
