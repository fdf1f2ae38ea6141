/*
 * Stand-in for platform code (com.branovik.base): runs Groovy scripts with variables bound.
 */
package com.branovik.base.groovy;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class GroovyScriptEngine {

    /** Runs the script with the vars bound by name and returns the script's value. */
    public Object executeScript(String script, Map<String, Object> vars) {
        return new GroovyShell(new Binding(vars)).evaluate(script);
    }
}
