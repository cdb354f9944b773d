/*
 * Holds the Db2 version text and the Sqlca, SqlPlist, SqldaV and SqldaA blocks, each as a string.
 */
package com.elnetec.xpediter.api.structures;

public interface IDb2StatementMetadata {
	
	public String getDb2Version();
	
	public String getSqlcaBlock();
	
	public String getSqlPlistBlock();
	
	public String getSqldaVBlock();
	
	public String getSqldaABlock();

}
