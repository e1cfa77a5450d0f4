package co.valmera.app.data.model.chatV2.filters;

import java.io.Serializable;
import java.util.Objects;

/**
 * One option of the chat recipient filter: a recipient group, a batch, a course or an
 * app-download choice. Selections travel between screens as serialized copies, so two items with
 * the same id and name are equal.
 */
public class UserType implements Serializable {

    private int id;
    private String name;

    public UserType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserType)) return false;
        UserType other = (UserType) o;
        return id == other.id && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
