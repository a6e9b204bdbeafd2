/*
 * Tracks one edited item: an id, its original value, its new value and an optional property, and
 * compares a candidate value against the original. The constructor picks how that comparison
 * works. The four-argument form chooses ComplexComparator or SimpleComparator from the property
 * type. The three-argument form uses SimpleComparator unless the original value is an
 * AbstractObject or AbstractProp, in which case that value's own compare is used. Nulls are
 * ordered before any policy applies.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

import java.util.Comparator;

public class ModifiedRecord<T> {
    /**
     * Chooses between the comparator field and the original value's own compare method.
     */
    enum CompratorPolicy {primitive_policy, custom_object_policy, custom_property_policy};
    CompratorPolicy comparatorPolicy = CompratorPolicy.primitive_policy;

    /**
     * Compares toString() results ignoring case, so "ABC" and "abc" count as unchanged. Both
     * arguments must be non-null.
     */
    public static class SimpleComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
         return o1.toString().compareToIgnoreCase(o2.toString());
        };
    }

    // identifier by which the property may be found
    // meaning is an application aspect of this record 
    // for a property view record it is the property id
    public String id = null;
    public T originalValue = null;
    public T newValue = null;
    public AbstractProp prop = null;
    
    Comparator<Object> comparator = null;
    
    /**
     * Leaves comparator unset, so setComparator must be called before non-null values are
     * compared.
     */
    public ModifiedRecord(){}

    /**
     * prop must be non-null, since its type picks the comparator. The policy stays primitive, so
     * the chosen comparator is always used here.
     */
    public ModifiedRecord(String id, T originalValue, T newValue, AbstractProp prop) {
        this.id = id;
        this.originalValue = originalValue;
        this.newValue = newValue;
        this.prop = prop;
        // casual setting of the record comparator
        // normally any comparator may be set any time 
        // for any case
        if(AbstractProp.isMultipleEntry(prop.getType()))
            this.comparator = new ComplexComparator();
        else
            this.comparator = new SimpleComparator();
    }

    /**
     * The policy depends only on the original value's runtime type, so a null original keeps the
     * primitive policy.
     */
    public ModifiedRecord(String id, T oldProp, T newProp) {
        this.id = id;
        this.originalValue = oldProp;
        this.newValue = newProp;
        this.comparator = new SimpleComparator();
        
        // if possible - use custom comparisons
        if(this.originalValue instanceof AbstractObject)
            this.comparatorPolicy = CompratorPolicy.custom_object_policy;
        else if(this.originalValue instanceof AbstractProp)
            this.comparatorPolicy = CompratorPolicy.custom_property_policy;
    }
    
    public void setComparator(Comparator<Object> comparator) {
        this.comparator = comparator;
    }

    /**
     * Replaces the data but keeps the existing comparator and policy.
     */
    public void set(String id, T originalValue, T newValue, AbstractProp prop) {
        this.id = id;
        this.originalValue = originalValue;
        this.newValue = newValue;
        this.prop = prop;
    }
  
    public void update(T newValue) {
        this.newValue = newValue;
    }
    
    /**
     * A null sorts below any non-null value, and 0 means the candidate equals the original. Under
     * the custom policies o2 is cast to the original's kind, so it must be the same kind of
     * object.
     */
    public int compareWithOriginalValue(Object o2) {
        // NULL VALUE CASES
        if(null == o2 && null != this.originalValue) 
            return 1;
        if(null == o2 && null == this.originalValue) 
            return 0;
        if(null != o2 && null == this.originalValue) 
            return -1;
        // NOT NULL - CUSTOM CASES
        if (0 == this.comparatorPolicy.compareTo(CompratorPolicy.custom_object_policy))
            return ((AbstractObject)this.originalValue).compare((AbstractObject)o2);
        if (0 == this.comparatorPolicy.compareTo(CompratorPolicy.custom_property_policy))
            return ((AbstractProp)this.originalValue).compare((AbstractProp)o2);
        // NOT NULL PRIMITIVES CASES
        return comparator.compare(this.originalValue, o2);
    };
}
