/*
 * Empty package-private class with no members or behaviour.
 */
package com.galratix.bluetoothble.view;

class PlaceholderClass {
}
