package br.com.zalleto.sip.persistence.hibernate;

import org.hibernate.dialect.FirebirdDialect;
import org.hibernate.dialect.function.SQLFunctionTemplate;
import org.hibernate.dialect.function.StandardSQLFunction;
import org.hibernate.type.StandardBasicTypes;

/**
 * Firebird dialect that adds HQL functions and global temporary table support.
 */
public class ZalletoDialect extends FirebirdDialect{

	public ZalletoDialect() {
        super();
        // HQL length() is rendered as Firebird char_length, which returns an INTEGER.
        registerFunction( "length", new StandardSQLFunction( "char_length", StandardBasicTypes.INTEGER ) );
        // Uses the SQL FROM ... FOR form of substring, taking start and length arguments.
        registerFunction( "substring", new SQLFunctionTemplate( StandardBasicTypes.STRING, "substring(?1 from ?2 for ?3)" ) );
        registerFunction( "list", new SQLFunctionTemplate( StandardBasicTypes.STRING, "list(?1)") );
        registerFunction( "round", new SQLFunctionTemplate( StandardBasicTypes.DOUBLE, "round(?1, ?2)") );
    }
	
	@Override
    public boolean dropTemporaryTableAfterUse() {
        return true;
    }

    @Override
    public String getCreateTemporaryTablePostfix() {
        // Rows must survive commits within the session. The table is still dropped after use.
        return " ON COMMIT PRESERVE ROWS";
    }

    @Override
    public String getCreateTemporaryTableString() {
        return "CREATE GLOBAL TEMPORARY TABLE ";
    }

    @Override
    public boolean supportsTemporaryTables() {
        return true;
    }

}
