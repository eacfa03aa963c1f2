/*
 * Plain mutable holder for one contact, filled field by field through setters by ContactsReader;
 * the id has a setter but no getter, so it is exposed only through toString.
 */
package app.voice;

import java.util.List;

/**
 * A phone contact with its name, name characters and phone numbers.
 */
public class Contacts {

    private String id;
    private String name;
    /**
     * Holds the lowercased pinyin form of the name when built by ContactsReader, giving a search
     * key separate from the display name.
     */
    private String nameChars;
    private List<String> phoneNumbers;

    public String getNameChars() {
        return this.nameChars;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhoneNumbers() {
        return this.phoneNumbers;
    }

    public void setNameChars(String nameChars) {
        this.nameChars = nameChars;
    }

    @Override
    public String toString() {
        return "Contacts{id='" + this.id + "', name='" + this.name + "', nameChars='" + this.nameChars + "', phonesNumber=" + this.phoneNumbers + '}';
    }
}
