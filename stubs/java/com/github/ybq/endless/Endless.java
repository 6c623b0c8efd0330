// Stand-in for com.github.ybq.endless (served by no registry): Home and Category only declare a
// field of this type.
package com.github.ybq.endless;

public class Endless {
}
