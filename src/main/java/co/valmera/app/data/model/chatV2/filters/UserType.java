package co.valmera.app.data.model.chatV2.filters;

import java.io.Serializable;
import java.util.Objects;

/** An option of the chat recipient filter; serialized copies with the same id and name are equal. */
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
        // instanceof also rejects null and accepts subclasses.
        if (!(o instanceof UserType)) return false;
        UserType other = (UserType) o;
        return id == other.id && Objects.equals(name, other.name);
    }

    /**
     * Hashes the same two fields that equals compares, as HashSet and HashMap lookups require.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
