package me.zalbelor.epicclearlag.objects;

/**
 * A key written as %key% in a config message and the value that replaces it.
 */
public class PlaceHolder {

    private final String key;
    private final String value;

    public PlaceHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the key as it stands in a config message, wrapped in percent signs
     */
    public String getKey() {
        return "%" + key + "%";
    }

    public String getValue() {
        return value;
    }
}
