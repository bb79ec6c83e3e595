package br.com.zalleto.sip.persistence.hibernate;

import java.sql.Types;

import org.hibernate.boot.TempTableDdlTransactionHandling;
import org.hibernate.dialect.FirebirdDialect;
import org.hibernate.dialect.function.SQLFunctionTemplate;
import org.hibernate.dialect.function.StandardSQLFunction;
import org.hibernate.hql.spi.id.IdTableSupportStandardImpl;
import org.hibernate.hql.spi.id.MultiTableBulkIdStrategy;
import org.hibernate.hql.spi.id.local.AfterUseAction;
import org.hibernate.hql.spi.id.local.LocalTemporaryTableBulkIdStrategy;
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
        // Firebird keeps at most 18 digits; Hibernate 5 would ask for 19 where a column gives none.
        registerColumnType( Types.NUMERIC, "numeric(18,$s)" );
        registerColumnType( Types.DECIMAL, "decimal(18,$s)" );
    }
	
    public boolean dropTemporaryTableAfterUse() {
        return true;
    }

    public String getCreateTemporaryTablePostfix() {
        // Rows must survive commits within the session. The table is still dropped after use.
        return " ON COMMIT PRESERVE ROWS";
    }

    public String getCreateTemporaryTableString() {
        return "CREATE GLOBAL TEMPORARY TABLE ";
    }

    public boolean supportsTemporaryTables() {
        return true;
    }

    /**
     * Hibernate 5 takes the temporary table settings above from a bulk-id strategy instead of
     * asking the dialect for them.
     */
    @Override
    public MultiTableBulkIdStrategy getDefaultMultiTableBulkIdStrategy() {
        return new LocalTemporaryTableBulkIdStrategy(new IdTableSupportStandardImpl() {
            @Override
            public String getCreateIdTableCommand() {
                return getCreateTemporaryTableString();
            }

            @Override
            public String getCreateIdTableStatementOptions() {
                return getCreateTemporaryTablePostfix();
            }
        }, dropTemporaryTableAfterUse() ? AfterUseAction.DROP : AfterUseAction.CLEAN, TempTableDdlTransactionHandling.NONE);
    }

    /**
     * The schema that Hibernate creates from the entities gets no foreign keys: many mappings join
     * on key columns (read-only links to optional rows) that a constraint would make compulsory.
     */
    @Override
    public boolean hasAlterTable() {
        return false;
    }

    /**
     * Hibernate 5 creates every sequence with its start and increment; Firebird 3 takes both.
     */
    @Override
    protected String getCreateSequenceString(String sequenceName, int initialValue, int incrementSize) {
        return getCreateSequenceString(sequenceName) + " start with " + initialValue + " increment by " + incrementSize;
    }

}
