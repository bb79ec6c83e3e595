/*
 * Turns an audit record into the readable text stored with a log entry. LOGIN and LOGOUT give a
 * fixed sentence; any other action gives three sections in order: the key, the changed properties
 * (only when the action is ALTEROU) and a final section listing column values. All data is read by
 * reflection from the entity's own declared fields, and column names come from @Column. Values
 * pass through one conversion step for booleans, blanks and dates. Output accumulates in one
 * StringBuilder field, so a second build call on the same instance appends the sections again.
 */
package br.com.zalleto.sip.business.util.log;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.SiplogAction;

import java.lang.reflect.Field;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Id;

import org.apache.commons.lang3.StringUtils;

public class AuditTextBuilder {

	/**
	 * Written after every attribute line and after every section, so sections end with an empty
	 * line.
	 */
	private final String NEW_LINE = "\r\n";
	private AuditEntity audit, auditEmbbedable;
	private StringBuilder text;

	public AuditTextBuilder(AuditEntity audit) {
		this.audit = audit;
		this.auditEmbbedable = audit;
		this.text = new StringBuilder();
	}

	public String build() {

		switch (audit.getAction()) {
		case LOGIN:
			text.append("Autenticação no SIPPonto;");
			break;
		case LOGOUT:
			text.append("Saindo do SIPPonto;");
			break;
		default:
			addPrimaryKey();
			addChanged();
			addUnchanged();
		}

		return text.toString();
	}

	private void addPrimaryKey() {
		text.append("[Chave]").append(NEW_LINE);
		for (Field field : audit.getEntity().getClass().getDeclaredFields()) {

			if (field.isAnnotationPresent(Id.class)) {
				addShowAttribute(field);
			}

			if (field.isAnnotationPresent(EmbeddedId.class)) {
				for (Field f : field.getType().getDeclaredFields()) {
					if (f.isAnnotationPresent(Column.class)) {
						addShowAttribute(getFieldValue(field), f);
					}
				}
				// Ends the scan at the first embedded id, so no later field of the entity is
				// printed as key.
				break;
			}
		}
		text.append(NEW_LINE);
	}

	/**
	 * Entity-typed, collection-typed and unchanged properties are skipped. A component with a
	 * non-null previous value is compared field by field; any other changed property is printed
	 * whole with old and new values.
	 */
	private void addChanged() {
		if (!isAlterou()) {
			return;
		}

		String objectCurrentString, objectPreviousString;
		text.append("[Alterado]").append(NEW_LINE);
		
		for (String key : audit.getStates().keySet()) {
            AuditEntityState state = audit.getStates().get(key);
            //Ignora a propriedade se for entidade, coleção ou se não foi alterada
            if (state.getType().isEntityType() 
            		|| state.getType().isCollectionType() 
            		|| state.getType().isSame(state.getCurrent(), state.getPrevious()))
                continue;
            // The component's toString is split at each comma that is followed by "name=". For
            // example, "Endereco[rua=A, numero=10]" gives "Endereco[rua=A" and "numero=10]", which
            // extractValue reduces to "A" and "10". Pairs at the same index are compared, so both
            // toString outputs must list the fields in the same order as the class declares them.
            if(state.getType().isComponentType() && state.getPrevious() != null){
            	String property = state.getProperty();
            	AuditEntityState state1 = new AuditEntityState(property, state.getCurrent(), state.getPrevious(), state.getType());
            	/**
            	 * 1. Primeiro objeto = valores do current
            	 */
            	Object objectCurrent = state1.getCurrent();
            	Field[] fieldCurrent = objectCurrent.getClass().getDeclaredFields();
            	/**
            	 * 2. Quebra o objeto e coloca em um array de String para comparar com o anterior
            	 * 
            	 */
            	objectCurrentString = state1.getCurrent().toString();
            	objectPreviousString = state1.getPrevious().toString();
            	
            	String[] arrayObjectCurrent = objectCurrentString.split(",\\s*(?=\\w+=)");
            	String[] arrayObjectPrevious = objectPreviousString.split(",\\s*(?=\\w+=)");
            	
            	String valueObjectCurrent, valueObjectPrevious, fieldObject;
            	// If the first declared field is serialVersionUID, it has no toString entry.
            	// Shifting by one keeps entry i aligned with field i+1; with fields
            	// [serialVersionUID, rua, numero], i=0 maps to rua.
            	int offset = fieldCurrent[0].getName().equalsIgnoreCase("serialVersionUID") ? 1 : 0;
            	for(int i = 0; i < arrayObjectCurrent.length; i++){
                	//extraindo valores
                	// Each entry is parsed at its own positions.
                	valueObjectCurrent = extractValue(arrayObjectCurrent[i]);
                	valueObjectPrevious = extractValue(arrayObjectPrevious[i]);
                	
                	fieldObject = fieldCurrent[i + offset].getName();

                	// Case is ignored, so "abc" against "ABC" is not reported as a change.
                	if (!valueObjectCurrent.equalsIgnoreCase(valueObjectPrevious)) {
                		property = fieldObject;
                		AuditEntityState newState = new AuditEntityState(property, valueObjectCurrent, valueObjectPrevious, state1.getType());
                		// The field name is looked up on the entity and inside its @Embedded
                		// fields; if no field has that name, nothing is written.
                		addShowAttribute(newState);
                	}
                }
            }else{
                addShowAttribute(state);
            }
		}
		text.append(NEW_LINE);
	}

	/**
	 * Takes the text after the first '=' up to the first ']', else up to the first '}', else to
	 * the end; "numero=10]" gives "10". With no '=', indexOf gives -1, so the value starts at the
	 * beginning of the entry.
	 */
	private String extractValue(String entry) {
		int start = entry.indexOf("=") + 1;
		if (entry.contains("]")) {
			return entry.substring(start, entry.indexOf("]"));
		} else if (entry.contains("}")) {
			return entry.substring(start, entry.indexOf("}"));
		}
		return entry.substring(start);
	}

	private void addUnchanged() {
		addUnchangedLabel();
		text.append(NEW_LINE);
		for (String key : audit.getStates().keySet()) {
			AuditEntityState state = audit.getStates().get(key);
			if (state.getType().isSame(state.getCurrent(), state.getPrevious()) || !isAlterou()) {
				Field field = getFieldByProperty(key);
				if (field != null && field.isAnnotationPresent(Column.class)) {
					addShowAttribute(field);
				}
			}
		}
		text.append(NEW_LINE);
	}

	/**
	 * ALTEROU gives [Mantido], INCLUIU gives [Incluído], and every other action falls through to
	 * [Excluído].
	 */
	private void addUnchangedLabel() {
		if (isAlterou()) {
			text.append("[Mantido]");
		} else if (isIncluiu()) {
			text.append("[Incluído]");
		} else {
			text.append("[Excluído]");
		}
	}

	/**
	 * Writes "COLUMN -> Velho=old -> Novo=new". The values are appended raw, without
	 * convertIfNeed, and an unknown property adds nothing.
	 */
	private void addShowAttribute(AuditEntityState state) {
		Field field = getFieldByProperty(state.getProperty());
		String vazio = "";

		if(field == null || field.equals(null)){
			text.append(vazio);
		}else{
		text.append(getColumnName(field)).append(" -> Velho=").append(state.getPrevious()).append(" -> Novo=")
				.append(state.getCurrent()).append(NEW_LINE);
		}
	}

	private void addShowAttribute(Field field) {
		addShowAttribute(audit.getEntity(), field);
	}

	private void addShowAttribute(Object object, Field field) {
		String column = getColumnName(field);
		text.append(column).append("=").append(getFieldValue(object, field)).append(NEW_LINE);
	}

	private Object getFieldValue(Field field) {
		return getFieldValue(audit.getEntity(), field);
	}

	/**
	 * setAccessible lets private fields be read. An access failure gives "Ilegível" instead of an
	 * exception, so a single unreadable field does not stop the text.
	 */
	private Object getFieldValue(Object object, Field field) {
		field.setAccessible(true);
		try {
			Object obj = field.get(object);
			obj = convertIfNeed(obj);
			return obj;
		} catch (IllegalArgumentException | IllegalAccessException e) {
			return "Ilegível";
		}
	}

	/**
	 * true gives "S", false gives "N", null or blank strings give "Em branco", dates are formatted
	 * with SIPDateUtil.toStringWithTime, and anything else is returned as is.
	 */
	private Object convertIfNeed(Object object) {
		if (object instanceof Boolean) {
			Boolean value = (Boolean) object;
			if (Boolean.TRUE.equals(value)) {
				return "S";
			}
			return "N";
		} else if (object == null) {
			return "Em branco";
		} else if (object instanceof String && StringUtils.isBlank(object.toString())) {
			return "Em branco";
		} else if (object instanceof Date) {
			return SIPDateUtil.toStringWithTime((Date) object);
		}
		return object;
	}

	private String getColumnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		String name = null;
		if (column != null) {
			name = column.name();
		}
		if (StringUtils.isBlank(name)) {
			name = field.getName().toUpperCase();
		}
		return name;
	}

	private Field getFieldByProperty(String property) {
		try {
			return getFieldByProperty(audit.getEntity(), property);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			return null;
		}
	}

	public Field getFieldByProperty(Object obj, String property) throws IllegalArgumentException, IllegalAccessException {
		for (Field field : obj.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(Embedded.class)) {
				Field founded = getFieldByProperty(getFieldValue(obj, field), property);
				if (founded != null) {
					return founded;
				}
			} else if (field.getName().equals(property)) {
				return field;
			}
		}
		return null;
	}

	private boolean isIncluiu() {
		return audit.getAction() == SiplogAction.INCLUIU;
	}

	private boolean isAlterou() {
		return audit.getAction() == SiplogAction.ALTEROU;
	}
}
