package io.lanrara.common.jpa.mongo;

/**
 * Connection settings of one service's MongoDB database. Without an explicit connection string,
 * one is made from host, port and database.
 */
public class MongoProperties {

    private String host;
    private Integer port;
    private String database;
    private String connectionString;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getConnectionString() {
        if (connectionString == null) {
            return "mongodb://" + host + ":" + port + "/" + database;
        }
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }
}
