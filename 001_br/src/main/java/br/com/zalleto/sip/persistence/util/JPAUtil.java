/*
 * Static helpers for JPA code: finding a named query's text through annotations, building
 * lowercase LIKE patterns, and opening JDBC connections. A connection comes either from the
 * Hibernate connection provider behind an EntityManager or directly from a Firebird database by
 * URL. The constants are shared paging values and typed null fragments for query strings.
 */
package br.com.zalleto.sip.persistence.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.MappedSuperclass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.engine.jdbc.connections.spi.ConnectionProvider;

public class JPAUtil {

    public static final String PU_NAME = "sipwebPU";
    public static final int SINGLE_RESULT = 1;
    public static final int FIRST_RESULT = 0;
    public static final int MAX_RESULT_FILTER = 50;
    /**
     * Each fragment ends in a comma and space so that several can be concatenated into a select
     * list.
     */
    public static final String CAST_NULL_STRING = "cast(null as string), ";
    public static final String CAST_NULL_INTEGER = "cast(null as integer), ";
    public static final String CAST_NULL_SHORT = "cast(null as short), ";
    public static final String CAST_NULL_DATE = "cast(null as date), ";
    private static final String PORCENTO = "%";

    public static String getNamedQueryCode(Class<? extends Object> clazz, String namedQueryKey) {
        NamedQueries namedQueriesAnnotation = clazz.getAnnotation(NamedQueries.class);
        NamedQuery[] namedQueryAnnotations = namedQueriesAnnotation.value();
        String code = null;
        for (NamedQuery namedQuery : namedQueryAnnotations) {
            if (namedQuery.name().equals(namedQueryKey)) {
                code = namedQuery.query();
                break;
            }
        }

        if (code == null && clazz.getSuperclass().getAnnotation(MappedSuperclass.class) != null) {
            code = getNamedQueryCode(clazz.getSuperclass(), namedQueryKey);
        }
        return code;
    }

    /**
     * Null becomes empty, then the text is trimmed and lowercased: "  Ana " gives "ana%", and null
     * gives "%", which matches any value.
     */
    public static String parseLikeStartWith(String str) {
        return new StringBuilder(StringUtils.defaultString(str).trim().toLowerCase()).append(PORCENTO).toString();
    }

    public static String parseLikeEndWith(String str) {
        return new StringBuilder(PORCENTO).append(StringUtils.defaultString(str).trim().toLowerCase()).toString();
    }

    public static String parseLikeContains(String str) {
        return new StringBuilder(PORCENTO).append(StringUtils.defaultString(str).trim().toLowerCase()).append(PORCENTO).toString();
    }

    public static Connection getConnection(EntityManager em) throws SQLException {
        Session session = em.unwrap(Session.class);
        SessionFactoryImplementor sfi = (SessionFactoryImplementor) session.getSessionFactory();
        ConnectionProvider cp = sfi.getServiceRegistry().getService(ConnectionProvider.class);
        // The connection comes straight from the ConnectionProvider service rather than from the
        // session's own connection, so closing it is the caller's job.
        return cp.getConnection();
    }

    public static Connection getSCPIConnection(String url) {
        try {
            Class.forName("org.firebirdsql.jdbc.FBDriver");
            // Credentials come from the system properties scpi.db.user and scpi.db.password, with
            // built-in defaults when unset. Any failure becomes a RuntimeException carrying only a
            // fixed message.
            return DriverManager.getConnection(url, System.getProperty("scpi.db.user", "fscscpi8"), System.getProperty("scpi.db.password", "<SCPI_DB_PASSWORD>"));
        } catch (ClassNotFoundException | SQLException ex) {
            throw new RuntimeException("Não foi possível conectar à base do SCPI");
        }
    }

}
