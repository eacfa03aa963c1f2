/*
 * LitePal persisted record with an integer ID and string Name and Data.
 */
package com.galratix.bluetoothble.database;

import org.litepal.crud.DataSupport;

public class DatabaseEntity extends DataSupport {

    private int ID;
    private String Name;
    private String Data;

}
