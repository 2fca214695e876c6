package com.me.as.framework.server.sql;

import java.util.Properties;

/**<p>
 * Handles the static variables in the SQL queries passed in the XML files. 
 */
public interface ASVariablesHandler
{
	/**<p>
	 * This method handles the static variables in the SQL queries, of the form $ (?).
	 * <br>@param quer	The SQL query string passed in the XML file
	 * <br>@param props	The "lookup key, value" pair. The lookup key is read from the
	 * 		$(?) part of the query string. <br>
	 * 		The value corresponding to this is used to replace the $ (?) part.
	 * </p><br>@return String
	 * @exception Exception When the variables are not valid.
	 */
	public String handleVariables(String quer, Properties props) throws Exception;
}
