/*
 * Checks that an object can serve as a function with a given parameter count before a cast, and
 * throws a ClassCastException naming the expected interface when it cannot. castToFunction
 * compares the requested arity with the one getArity derives from the object's type.
 */
package reflection.compat;

import functions.Function0;
import functions.Function1;
import functions.Function10;
import functions.Function11;
import functions.Function12;
import functions.Function13;
import functions.Function14;
import functions.Function15;
import functions.Function16;
import functions.Function17;
import functions.Function18;
import functions.Function19;
import functions.Function2;
import functions.Function20;
import functions.Function21;
import functions.Function22;
import functions.Function3;
import functions.Function4;
import functions.Function5;
import functions.Function6;
import functions.Function7;
import functions.Function8;
import functions.Function9;
import lambda.Function;
import util.Preconditions;

public class FunctionCastChecker {
    /**
     * Null passes through for any arity. Any other value is returned unchanged only if it
     * implements Function and its derived arity equals arity1, so a FunctionN type that does not
     * implement Function is rejected even when the count matches.
     */
    public static Object castToFunction(Object value, int arity1) {
        if (value == null)
            return null;
        int arity2 = getArity(value);
        // Example: a value implementing Function and Function2 is returned when arity1 is 2; with
        // arity1 3 it throws "<its class name> cannot be cast to kotlin.jvm.functions.Function3".
        if (value instanceof Function && arity2 == arity1)
            return value;
        // The message names the requested arity, not the value's own, so a Function1 requested as
        // 2 reports Function2.
        String functionName = "kotlin.jvm.functions.Function" + arity1;
        String errorMessage = value.getClass().getName() + " cannot be cast to " + functionName;
        ClassCastException ex = new ClassCastException(errorMessage);
        String exceptionClassName = FunctionCastChecker.class.getName();
        Preconditions.sanitizeStackTrace(ex, exceptionClassName);
        throw ex;
    }

    /**
     * ArityFunction is tested first, so a LambdaBase reports its stored arity even if it also
     * implements a FunctionN interface. The FunctionN tests then run from 0 to 22 and the first
     * match wins, so a type implementing both Function1 and Function3 counts as 1. Anything else
     * yields -1, which no non-negative arity1 matches, so castToFunction throws for it.
     */
    private static int getArity(Object kFunction) {
        return kFunction instanceof ArityFunction ? ((ArityFunction<?>)kFunction).getArity() :
                kFunction instanceof Function0 ? 0 :
                        kFunction instanceof Function1 ? 1 :
                                kFunction instanceof Function2 ? 2 :
                                        kFunction instanceof Function3 ? 3 :
                                                kFunction instanceof Function4 ? 4 :
                                                        kFunction instanceof Function5 ? 5 :
                                                                kFunction instanceof Function6 ? 6 :
                                                                        kFunction instanceof Function7 ? 7 :
                                                                                kFunction instanceof Function8 ? 8 :
                                                                                        kFunction instanceof Function9 ? 9 :
                                                                                                kFunction instanceof Function10 ? 10 :
                                                                                                        kFunction instanceof Function11 ? 11 :
                                                                                                                kFunction instanceof Function12 ? 12 :
                                                                                                                        kFunction instanceof Function13 ? 13 :
                                                                                                                                kFunction instanceof Function14 ? 14 :
                                                                                                                                        kFunction instanceof Function15 ? 15 :
                                                                                                                                                kFunction instanceof Function16 ? 16 :
                                                                                                                                                        kFunction instanceof Function17 ? 17 :
                                                                                                                                                                kFunction instanceof Function18 ? 18 :
                                                                                                                                                                        kFunction instanceof Function19 ? 19 :
                                                                                                                                                                                kFunction instanceof Function20 ? 20 :
                                                                                                                                                                                        kFunction instanceof Function21 ? 21 :
                                                                                                                                                                                                kFunction instanceof Function22 ? 22 :
                                                                                                                                                                                                        -1;
    }
}
