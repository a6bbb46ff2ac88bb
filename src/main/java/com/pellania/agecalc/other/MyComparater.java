/*
 * Sorts SetGet_Age_Calc records by name or by birth date, ascending or descending, with the
 * ordering picked by a mode string given at construction. compare dispatches on that string to one
 * of four private helpers, each of which casts both arguments, so every compared object must be a
 * SetGet_Age_Calc.
 */
package com.pellania.agecalc.other;

import java.util.Comparator;
import java.util.Date;

public class MyComparater implements Comparator<Object> {
    String type;

    public MyComparater(String comparatortype){
        type = comparatortype;
    }



    @Override
    public int compare(Object lhs, Object rhs) {
        // Any string other than the three checked falls through to ascending name order.
        if (type.equals("NameComparatorReverseOrder")) {
            return NameComparatorReverseOrder(lhs, rhs);
        } else if (type.equals("DateComparator")) {
            return DateComparator(lhs, rhs);
        } else if (type.equals("DateComparatorReverseOrder")) {
            return DateComparatorReverseOrder(lhs, rhs);
        } else {
            return NameComparator(lhs,rhs);
        }
    }
    private  int NameComparator(Object lhs, Object rhs){
        String fn = ((SetGet_Age_Calc)lhs).getName();
        String sn = ((SetGet_Age_Calc)rhs).getName();
        // Ignoring case first keeps "adam" beside "Adam"; the case-sensitive tiebreak then orders
        // such pairs consistently, putting "Adam" before "adam".
        int value =  fn.compareToIgnoreCase(sn);
        if(value==0) value = fn.compareTo(sn);
        return value;

    }
    private  int NameComparatorReverseOrder(Object lhs, Object rhs){
        String fn = ((SetGet_Age_Calc)lhs).getName();
        String sn = ((SetGet_Age_Calc)rhs).getName();
        // Swapping the operands reverses both the main order and the tiebreak.
        int value =  sn.compareToIgnoreCase(fn);
        if(value==0) value = sn.compareTo(fn);
        return value;
    }
    private  int DateComparator(Object lhs, Object rhs){
        Date fn = ((SetGet_Age_Calc)lhs).getMyBirthDate();
        Date sn = ((SetGet_Age_Calc)rhs).getMyBirthDate();
        // Earlier birth dates sort first.
        return  fn.compareTo(sn);
    }

    private  int DateComparatorReverseOrder(Object lhs, Object rhs){
        Date fn = ((SetGet_Age_Calc)lhs).getMyBirthDate();
        Date sn = ((SetGet_Age_Calc)rhs).getMyBirthDate();
        return  sn.compareTo(fn);
    }

}
