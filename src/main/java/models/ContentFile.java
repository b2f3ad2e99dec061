/*
 * Pairs a name with a path; only the name can be read back.
 */
package models;

public class ContentFile {
    String name;
    String path;

    public ContentFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }
}
