/*
 * Mutable record of package-visible double and int fields with no methods.
 */
package com.welmenix.speedgolflite;

public class TerrainClass {
    double	Elev ;
    double	g1,g2 ;
    double	b1,b2 ;
    double	r1,r2 ;
    double	yPos,xPos ;
    double	n1x,n1y,n1z,n2x,n2y,n2z ;
    int	Type ;
    int Info ;
}
