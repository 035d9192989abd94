/*
 * Holds one student's details as nullable strings that default to empty, covering identity, class,
 * parents and guardian contacts, address, shift timing, stoppage and company.
 */
package com.alsazo.loginmodule.bean

class CustomerData {
    /**
     * Any field here can be set to null by assignment, so readers must handle both null and empty
     * values.
     */
    var PK_SudentId: String? = ""
    var StudentName: String? = ""
    var Gender: String? = ""
    var ClassCode: String? = ""
    var Student_Code: String? = ""
    var FatherName: String? = ""
    var MotherName: String? = ""
    var Relation: String? = ""
    var GuardianName: String? = ""
    var GuardianContactNo: String? = ""
    var GuardianAlternateContactNo: String? = ""
    var StudentAddress: String? = ""
    var StudentImageUrl: String? = ""
    var ClassName: String? = ""
    var FK_Shift_Id: String? = ""
    var StoppageName: String? = ""
    var Shift_Name: String? = ""
    /**
     * Shift start and end times are kept as plain strings, so no time format is checked in this
     * class.
     */
    var Shift_Start_Time: String? = ""
    var Shift_End_Time: String? = ""
    var Fk_CompanyId: String? = ""
    var Fk_StoppageID: String? = ""
    var CompanyName: String? = ""
}
