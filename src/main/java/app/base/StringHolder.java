/*
 * Mutable holder for one String, null until setValue is called.
 */
package app.base;

/*
 * 字符串的封装实体类
 *
 */

public class StringHolder {
    public String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
