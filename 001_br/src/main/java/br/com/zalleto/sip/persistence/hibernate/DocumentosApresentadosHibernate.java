/*
 * Hibernate user type that stores a list of TrabalhadorDocumentoApresentado constants in one
 * INTEGER column as a bitmask, where bit i is set when the constant with ordinal i is in the list.
 * Reads go through nullSafeGet into convertToList, writes go through nullSafeSet into
 * convertToInteger, and the SQL and XML string forms reuse the same two conversions. The mask
 * depends on constant order, so reordering the enum changes the meaning of stored values.
 */
package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.EnhancedUserType;

public class DocumentosApresentadosHibernate implements EnhancedUserType {
    
	/**
	 * Reverses the binary text so that index i matches bit i: 6 is 110, reversed 011, giving
	 * ordinals 1 and 2. A set bit past the last constant throws ArrayIndexOutOfBoundsException.
	 */
	protected List<TrabalhadorDocumentoApresentado> convertToList(int value) {
		List<TrabalhadorDocumentoApresentado> list = new ArrayList<>();
		String binaryStr = StringUtils.reverse(Integer.toBinaryString(value));
		for (int i = 0; i < binaryStr.length(); i++) {
			char c = binaryStr.charAt(i);
			if (c == '1') {
				list.add(TrabalhadorDocumentoApresentado.values()[i]);
			}
		}
		return list;
	}

	/**
	 * Walks every constant with multiplier 1, 2, 4 and so on, adding it when the list holds that
	 * constant: ordinals 0 and 2 give 1 + 4 = 5, and duplicates in the list count once.
	 */
	protected Integer convertToInteger(List<TrabalhadorDocumentoApresentado> list) {
		int value = 0;
		int multiplier = 1;
		final TrabalhadorDocumentoApresentado[] opcoes = TrabalhadorDocumentoApresentado.values();
		for (int i = 0; i < opcoes.length; i++ ) {
			TrabalhadorDocumentoApresentado opcao = opcoes[i];
			if (list.contains(opcao)) {
				value += multiplier;
			}
			multiplier += multiplier;
		}
		return value;
	}

	@Override
	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return cached; 
	}

	@Override
	public Object deepCopy(Object value) throws HibernateException {
		if (value != null) {
			@SuppressWarnings("unchecked")
			List<TrabalhadorDocumentoApresentado> list = (List<TrabalhadorDocumentoApresentado>) value;
			// Copying into a new list gives Hibernate a snapshot that later edits to the entity's
			// list leave untouched, while the elements themselves are shared.
			List<TrabalhadorDocumentoApresentado> result = new ArrayList<TrabalhadorDocumentoApresentado>(list.size());
			result.addAll(list);
			return result;
		}
		return null;
	}

    @Override 
    public Serializable disassemble(Object value) throws HibernateException { 
        return (Serializable) value; 
    } 

    @SuppressWarnings("unchecked")
    @Override 
    public boolean equals(Object x, Object y) throws HibernateException {

        // Even two nulls compare unequal here.
        if (x == null || y == null)
        	return false;
    
        if (x == y)
            return true;
        
        List<TrabalhadorDocumentoApresentado> xList = (List<TrabalhadorDocumentoApresentado>)x; 
        List<TrabalhadorDocumentoApresentado> yList = (List<TrabalhadorDocumentoApresentado>)y;
        // Checks containment both ways, so equality does not depend on argument order.
        return xList.containsAll(yList) && yList.containsAll(xList);
    }

    @Override 
    public int hashCode(Object x) throws HibernateException { 
        assert (x != null); 
        return x.hashCode(); 
    }

    @Override 
    public boolean isMutable() { 
        return true; 
    }

    @Override 
    public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner) throws HibernateException, SQLException {
        
        // JDBC getInt returns 0 for SQL NULL, so a null column reads as an empty list.
        int documentosApresentados = rs.getInt(names[0]); 
        return convertToList(documentosApresentados);
    }

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session) throws HibernateException, SQLException {
		// A null value also fails this check, so a null list cannot be written.
		if (!(value instanceof List)) {
			throw new HibernateException("Objeto informado não é do tipo esperado List<TrabalhadorDocumentoApresentado>");
		}
		@SuppressWarnings("unchecked")
		List<TrabalhadorDocumentoApresentado> list = (List<TrabalhadorDocumentoApresentado>) value;
		st.setInt(index, convertToInteger(list));
	}

    @Override 
    public Object replace(Object original, Object target, Object owner) throws HibernateException { 
        return original; 
    } 
    
    @SuppressWarnings("rawtypes")
	@Override 
    public Class returnedClass() { 
        return List.class; 
    } 
    
    @Override 
    public int[] sqlTypes() { 
    	// One INTEGER column holds the whole mask.
    	return new int[] { Types.INTEGER };
    }

	@Override
	public Object fromXMLString(String xml) {
		return convertToList(Integer.parseInt(xml));
	}

	@Override
	public String objectToSQLString(Object value) {
		if (!(value instanceof List)) {
			throw new HibernateException("Objeto informado não é do tipo esperado List<TrabalhadorDocumentoApresentado>");
		}
		@SuppressWarnings("unchecked")
		List<TrabalhadorDocumentoApresentado> list = (List<TrabalhadorDocumentoApresentado>) value;
		return convertToInteger(list).toString();
	}

	@Override
	public String toXMLString(Object value) {
		return objectToSQLString(value);
	}
    
}
