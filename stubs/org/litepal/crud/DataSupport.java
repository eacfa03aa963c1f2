/*
 * Stand-in for LitePal's DataSupport (org.litepal.android:core), which no registry here serves:
 * DatabaseEntity extends it and calls none of its members.
 */
package org.litepal.crud;

/**
 * Has no members, unlike LitePal's, whose save and find methods reach the database.
 */
public class DataSupport {
}
