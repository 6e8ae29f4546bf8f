/*
 * Names a schema step that creates its tables on a given DatabaseConnection.
 */
package unnamed;

public interface SchemaStep {
    void createTables(DatabaseConnection connection);

    String getName();
}
