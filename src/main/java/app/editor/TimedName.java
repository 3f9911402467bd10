/*
 * Holds a name and creation date; the three-argument constructor keeps only the name.
 */
package app.editor;

import java.util.Date;

public class TimedName {
    public String name;
    public Date created;

    public TimedName(){

    }
    public TimedName(String filePath, String name, int size) {
        this.name = name;
    }
}
