// Stand-in for the Rising World plug-in API, which the game brings: only the members that the plug-in calls.
// Works on a real SQLite file through sqlite-jdbc.
package net.risingworld.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {

	private final Connection connection;

	public Database(String path) {
		try {
			connection = DriverManager.getConnection("jdbc:sqlite:" + path);
		} catch(SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public Connection getConnection() {
		return connection;
	}

	// an SQL error is reported, and the caller goes on
	public void execute(String sql) {
		try(Statement statement = connection.createStatement()) {
			statement.execute(sql);
		} catch(SQLException e) {
			System.err.println("SQL: " + e.getMessage());
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}

	public void close() {
		try {
			connection.close();
		} catch(SQLException e) {
			System.err.println("SQL: " + e.getMessage());
		}
	}
}
