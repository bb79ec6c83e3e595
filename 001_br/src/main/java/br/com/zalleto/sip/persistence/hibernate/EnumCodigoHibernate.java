/*
 * Gives each subclass a complete Hibernate mapping once it supplies the enum class, the column's
 * JDBC type and two conversions, toEnum and toCodigo. Reading always fetches the column with
 * getString, whatever its sqlType, then trims it and passes the text to toEnum. Writing passes
 * toCodigo's result to setObject with the declared sqlType, so the driver converts it. The same
 * pair of conversions backs the SQL-literal and XML forms. Enum constants are single instances, so
 * equality is identity and a copy is the same object.
 */
package br.com.zalleto.sip.persistence.hibernate;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.EnhancedUserType;

/**
 * Base of the enum types kept in the column as the constant's code (getCodigo/getId). The stored
 * value is read as text and trimmed, since Firebird pads CHAR columns; SQL NULL reads as null and
 * null is written as NULL.
 */
public abstract class EnumCodigoHibernate<E extends Enum<E>> implements EnhancedUserType {

    private final Class<E> enumClass;
    /**
     * This JDBC type is used by setNull and setObject and reported by sqlTypes, so it must match
     * the column.
     */
    private final int sqlType;

    protected EnumCodigoHibernate(Class<E> enumClass, int sqlType) {
        this.enumClass = enumClass;
        this.sqlType = sqlType;
    }

    /**
     * Receives the trimmed stored text, never null; the subclass decides what an unknown code
     * yields.
     */
    protected abstract E toEnum(String codigo);

    /**
     * Returns the value to bind; objectToSQLString writes a Number unquoted and anything else
     * quoted.
     */
    protected abstract Object toCodigo(E value);

    @Override
    public int[] sqlTypes() {
        return new int[] { sqlType };
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class returnedClass() {
        return enumClass;
    }

    @Override
    public boolean equals(Object x, Object y) throws HibernateException {
        // Identity is enough because each enum constant exists once.
        return x == y;
    }

    @Override
    public int hashCode(Object x) throws HibernateException {
        return x == null ? 0 : x.hashCode();
    }

    @Override
    public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner) throws HibernateException, SQLException {
        String codigo = rs.getString(names[0]);
        // Trimming matters because a CHAR(2) column holding "P" reads back as "P " and would not
        // match the code otherwise.
        return codigo == null ? null : toEnum(codigo.trim());
    }

    @Override
    public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session) throws HibernateException, SQLException {
        if (value == null) {
            st.setNull(index, sqlType);
        } else {
            // If the property holds another type, enumClass.cast throws ClassCastException before
            // toCodigo is reached.
            st.setObject(index, toCodigo(enumClass.cast(value)), sqlType);
        }
    }

    @Override
    public Object deepCopy(Object value) throws HibernateException {
        return value;
    }

    @Override
    public boolean isMutable() {
        return false;
    }

    @Override
    public Serializable disassemble(Object value) throws HibernateException {
        return (Serializable) value;
    }

    @Override
    public Object assemble(Serializable cached, Object owner) throws HibernateException {
        return cached;
    }

    @Override
    public Object replace(Object original, Object target, Object owner) throws HibernateException {
        return original;
    }

    @Override
    public String objectToSQLString(Object value) {
        Object codigo = toCodigo(enumClass.cast(value));
        // For example, a code of 3 gives 3, and a code of "P" gives 'P'.
        return codigo instanceof Number ? codigo.toString() : "'" + codigo + "'";
    }

    @Override
    public String toXMLString(Object value) {
        return String.valueOf(toCodigo(enumClass.cast(value)));
    }

    @Override
    public Object fromXMLString(String xml) {
        // XML text reaches toEnum untrimmed, unlike the text read in nullSafeGet.
        return toEnum(xml);
    }

}
