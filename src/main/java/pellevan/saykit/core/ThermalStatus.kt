/*
 * One thermal reading: a name, its integer code and a readable description.
 */
package pellevan.saykit.core

class ThermalStatus(val name: String, val code: Int, val description: String)
