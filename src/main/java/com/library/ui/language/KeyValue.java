/*
 * Holds one string key and one string value that Gson reads and writes under the JSON names key
 * and value. Equality and hashing are based on those two values.
 */
package com.library.ui.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyValue {

    @SerializedName("key")
  @Expose
  private String key;
    @SerializedName("value")
  @Expose
  private String value;

  public KeyValue(String key, String value) {
    this.key = key;
    this.value = value;
  }

  /**
   * No args constructor for use in serialization
   */
  public KeyValue() {
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Two pairs are equal only when both key and value match, with null matching null. The exact
   * classes must also match, so a subclass instance never equals a plain KeyValue.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    KeyValue keyValue = (KeyValue) o;

    if (key != null ? !key.equals(keyValue.key) : keyValue.key != null) return false;
    return value != null ? value.equals(keyValue.value) : keyValue.value == null;
  }

  @Override public int hashCode() {
    // Consistent with equals; for example, a null key and null value give 31*0+0 = 0.
    int result = key != null ? key.hashCode() : 0;
    result = 31 * result + (value != null ? value.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    // The output starts with KeyVal rather than the class name.
    return "KeyVal{" +
        "key='" + key + '\'' +
        ", value='" + value + '\'' +
        '}';
  }
}
