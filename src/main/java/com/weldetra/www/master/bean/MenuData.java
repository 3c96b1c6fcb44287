/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class MenuData implements Serializable{
}
