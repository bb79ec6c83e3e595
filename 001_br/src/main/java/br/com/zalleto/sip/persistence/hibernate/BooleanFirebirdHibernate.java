package br.com.zalleto.sip.persistence.hibernate;

import java.io.Serializable;

import org.hibernate.dialect.Dialect;
import org.hibernate.type.AbstractSingleColumnStandardBasicType;
import org.hibernate.type.DiscriminatorType;
import org.hibernate.type.PrimitiveType;
import org.hibernate.type.descriptor.sql.CharTypeDescriptor;

/**
 * Boolean kept in a Firebird CHAR(1) column as 'S' (true) or 'N' (false). Reading goes through
 * BooleanTypeDescriptorSip, so any other stored character reads as false.
 */
public class BooleanFirebirdHibernate extends AbstractSingleColumnStandardBasicType<Boolean>
        implements PrimitiveType<Boolean>, DiscriminatorType<Boolean> {

    private static final long serialVersionUID = 1L;

    public BooleanFirebirdHibernate() {
        super(CharTypeDescriptor.INSTANCE, new BooleanTypeDescriptorSip('S', 'N'));
    }

    @Override
    public String getName() {
        return "BooleanTypeSip";
    }

    @Override
    public Class<?> getPrimitiveClass() {
        return boolean.class;
    }

    @Override
    public Serializable getDefaultValue() {
        return Boolean.FALSE;
    }

    @Override
    public Boolean stringToObject(String xml) {
        return fromString(xml);
    }

    @Override
    public String objectToSQLString(Boolean value, Dialect dialect) {
        return Boolean.TRUE.equals(value) ? "'S'" : "'N'";
    }

}
