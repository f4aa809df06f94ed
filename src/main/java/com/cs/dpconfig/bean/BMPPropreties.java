/*
 * Public mutable holder for a bitmap's width, height, bit count and size.
 */
package com.cs.dpconfig.bean;

public class BMPPropreties {
	
	public int Width = 0;
	public int Height = 0;
	public int BitCount = 0;
	public int Size = 0;
	
}
