package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.commons.util.TimeUtils;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;
import org.joda.time.Duration;

/**
 * Reads and writes a Duration kept in a DOUBLE column in clock form, hours before the point and
 * minutes after it: 8h30 is stored as 8.30. SQL NULL reads as null and null is written as NULL.
 */
public class DoubleAsDurationHibernate implements UserType {

    /**
     * Read hook that turns the column's clock-form number into the mapped value; it is not called
     * for SQL NULL.
     */
    protected Object toValue(double horas) {
        return TimeUtils.toDuration(horas);
    }

    /**
     * Write hook whose cast assumes the property holds a Duration; it is not called for null.
     */
    protected Double toDouble(Object value) {
        return TimeUtils.toDouble((Duration) value);
    }

    @Override
    public int[] sqlTypes() {
        return new int[] { Types.DOUBLE };
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class returnedClass() {
        return Duration.class;
    }

    @Override
    public boolean equals(Object x, Object y) throws HibernateException {
        return Objects.equals(x, y);
    }

    @Override
    public int hashCode(Object x) throws HibernateException {
        return Objects.hashCode(x);
    }

    @Override
    public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner) throws HibernateException, SQLException {
        // getDouble returns 0 for SQL NULL, so wasNull must be checked right after it, before any
        // other read, to tell a stored 0.00 from NULL.
        double horas = rs.getDouble(names[0]);
        return rs.wasNull() ? null : toValue(horas);
    }

    @Override
    public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session) throws HibernateException, SQLException {
        if (value == null) {
            st.setNull(index, Types.DOUBLE);
        } else {
            st.setDouble(index, toDouble(value));
        }
    }

    /**
     * Duration is immutable, so the same instance serves as Hibernate's snapshot for dirty
     * checking.
     */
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
        // The value is cached as is, which relies on the mapped value being Serializable.
        return (Serializable) value;
    }

    @Override
    public Object assemble(Serializable cached, Object owner) throws HibernateException {
        return cached;
    }

    @Override
    public Object replace(Object original, Object target, Object owner) throws HibernateException {
        // On merge the detached value is kept, since there is nothing mutable to copy into the
        // target.
        return original;
    }

}
