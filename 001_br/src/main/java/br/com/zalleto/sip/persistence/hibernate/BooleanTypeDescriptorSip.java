/*
 * Hibernate boolean descriptor that narrows what wrap accepts: only the strings S, N, s or n reach
 * the base class conversion.
 */
package br.com.zalleto.sip.persistence.hibernate;

import org.hibernate.type.descriptor.WrapperOptions;
import org.hibernate.type.descriptor.java.BooleanTypeDescriptor;

public class BooleanTypeDescriptorSip extends BooleanTypeDescriptor {

	private static final long serialVersionUID = 1L;
	
	public BooleanTypeDescriptorSip(){
		super();
	}

	public BooleanTypeDescriptorSip(char trueChar, char falseChar) {
		super(trueChar, falseChar);
	}

	@SuppressWarnings("unchecked")
	public <X> Boolean wrap( X value, WrapperOptions options) {
        if (value instanceof String) {
        	if("S".equals(value) || "N".equals(value) || "s".equals(value) || "n".equals(value)  ){
        		return super.wrap( value, options );
        	}else{
        		return false;
        	}
        }else{
        	return false;
        }
	}
	
}
