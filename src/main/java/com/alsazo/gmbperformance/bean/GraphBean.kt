/*
 * Holds one date and value pair, both kept as strings and starting empty.
 */
package com.alsazo.gmbperformance.bean

class GraphBean {

    var date = ""

    var value = ""

}
