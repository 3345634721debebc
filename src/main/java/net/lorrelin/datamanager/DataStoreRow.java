package net.lorrelin.datamanager;

import java.util.Date;

import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.util.MathService;

/**<p>
Speichert Daten einer einzelnen Datenbank-Tabellenzeile.</p>

@see DataStore
@see DataStoreRowCollection
*/

public class DataStoreRow implements IDataStoreRow{
 /// Referenz auf Datenspeicher, der die Zeile enthält
 protected DataStore dataStore; 

 /// Status der Zeile (siehe DataStoreRowState)
 protected int rowState;

 /// Zeilen iteme  
 protected Object values[];
 ///<p/>
 ///   Zeile mit den zu Beginn geladenen Originaldaten
 ///
 ///   Diese Zeile bleibt auch nach UpdateCurrentRow gespeichert,
 ///   damit Änderungen ermittelt werden können.
 protected Object originalValues[];
 ///<p/>
 ///   Merker dafür, ob zuvor RowItem für einen Wert aufgerufen wurde
 /// 
 ///   Der mit dem Index gleichzeitig auch für Werte und Originalwerte benutzt wird
 protected boolean wasSet[];

 /**
   <p>
   Internes init Verfahren, das intern von Konstruktoren aufgerufen wird
   und alle Variablen zurücksetzt.

   <p>Anschliessend sollte rowState gesetzt werden.
  */
 protected void init(int itemsTotal){
  rowState = DataStoreRowState.NotModified;
  values = new Object[itemsTotal];
  originalValues = new Object[itemsTotal];
  wasSet = new boolean[itemsTotal];
  for (int i=0; i<itemsTotal; i++) wasSet[i]=false;
 }


 /**
  <p>
  <h4>Neue Zeile erzeugen</h4>
  <p>
  Eine leere Zeile für das angebundene dataSet wird erzeugt.
  <p>
  Die Zeile befindet sich nach Erzeugen im Status DataStoreRowState.NotModified
  */
 public DataStoreRow(DataStore dataStore){
  this.dataStore=dataStore;
  init(dataStore.fields.size());
 }

 /**
  <p>
   Zeile mit den übergebenen Daten erzeugen
  */
 public DataStoreRow(DataStore dataStore, Object[] newData){
  this.dataStore=dataStore;  
  init(dataStore.fields.size());
  // Loaded data goes into both values and originals, so a new row starts without changes in state
  // NotModified.
  load(newData);
 }

 
 /* Gibt die Anzahl der replizierbaren Werte zurück */
 public int size(){ 
  int length=values.length;
  // init creates both arrays with the same length; the minimum keeps loops within both.
  if (length>originalValues.length) length = originalValues.length;
  return length;
 }



 /**
  <p>
  Gibt Status der Zeile zurück.
  <p>Siehe DataStoreRowState-Konstanten
  */
 public int getRowState(){
  return rowState;
 }

 /**
  <p>
  Aktualisiert Status der Zeile 
  <ul>bei<br>gültigem Status:<li>jedes Setzen von NewModified und DataModified führt zum Aufruf von dataStore.rows.includeChanged()</ul>
  <ul>bei<br>gültigem Status:<i>NotModified</i><li>Daten der Originalzeile werden mit den aktuellen Werten überschrieben</ul>
  */
 public void setRowState(int rowState){
  // Undefined and Query fail isValidState, so setting them is ignored and the previous state
  // stays.
  if (DataStoreRowState.isValidState(rowState)){
   this.rowState=rowState; 
   if ((rowState==DataStoreRowState.NewModified)||(rowState==DataStoreRowState.DataModified)) {
    // Registration runs on every set to these states; includeChanged skips duplicates. A row
    // without a data store is never registered.
    if (dataStore!=null) dataStore.rows.includeChanged(this);
   } else 
   if (rowState==DataStoreRowState.NotModified) {
    // Originalzeile anpassen
    int count=size();
    // Accepting the row as NotModified turns the current values into originals, so valueChanged
    // and changesCount report nothing afterwards.
    for (int i=0; i<count;i++) originalValues[i]=values[i];    
   }
  }
 }
   
 /**
  <p>Liefert eine Referenz auf das angebundene DataStore-Objekt der Zeile zurück.
  */     
 public DataStore getDataStore(){
  return dataStore;
 }
 
 /**
  <p>Liefert den Spaltennamen (field) für einen Index
  */
 public String getFieldName(int index){
  return dataStore.fields.getFieldName(index);
 }

 

 /// Schreibt die Zeile über den Adapter des DataStore zurück
 public int update(){
  return dataStore.getAdapter().updateRow(this);
 }



 /// Vergleicht einen Wert mit dem Wert einer Spalte (kann auf dgl. Objekte anwendbar werden...)
 public boolean equals(int column, Object value){
  if ((column>=0)&&(column<size())){
   // Null matches only a null column. Otherwise value.equals decides, which is the argument's
   // equals, not the stored value's.
   if (value==null) {
    if (values[column]==null) return true;
    else return false;
   }
   return value.equals(values[column]);
  }
  return false;   
 }
  
 /// Vergleicht einen Wert mit dem Wert einer Spalte (kann auf dgl. Objekte anwendbar werden...)
 public boolean equals(String columnName, Object value){
  return equals(dataStore.fields.getFieldId(columnName),value);
 }
  
 /// Setzt den Originalwert der Spalte
 void setOriginal(int column, Object value){
  if ((column>=0)&&(column<size())){
   // Original and current value are set together and wasSet is cleared, so the column counts as
   // unchanged and not set; the row state is not touched.
   originalValues[column]=value;
   values[column]=value;
   wasSet[column]=false;
  }
 }

 /**
  <p>
  Lese Wert von einer Spaltennummer (ggf. erzwungen aus dem Originalwert)
  */
 public Object get(int column, boolean fromOriginal){
  if (fromOriginal){
   // The check is against the array length, not size(). Outside the range null is returned, the
   // same as for a stored null.
   if ((column>=0)&&(column<originalValues.length)){
    return originalValues[column];
   }    
  } else {
   if ((column>=0)&&(column<values.length)){
    return values[column];
   }
  }
  return null;
 }

 /**
  <p>
  Lese Wert von einem Spaltennamen (ggf. erzwungen aus dem Originalwert)
  */
 public Object get(String columnName, boolean fromOriginal){
  // Without a data store no name can be resolved, and null is returned.
  if (dataStore!=null){
   int column=dataStore.fields.getFieldId(columnName);
   return get(column, fromOriginal);
  }
  return null;
 }

 /**
  <p>
  Lese Wert von einer Spaltennummer
  */
 public Object get(int column){
  return get(column,false);
 }

 /**
  <p>
  Lese Wert von einem Spaltennamen
  */
 public Object get(String columnName){
  return get(columnName,false);
 }

 /**
  <p>
  Aktualisiere Wert in einer Spalte (Spaltennummer)

  <p>Wird der bisherige Wert durch einen neuen ersetzt ändert sich der Status
  <ul>bei(!) New zu<br><i>NewModified</i></ul>
  <ul>bei allen anderen zu<br><i>DataModified</i></ul>

  <p>bei Änderung des Wertes wird der angebundene DataStore über
  dataStore.listeners.notifyListeners informiert!

  @return wahr falls erfolgreich, falsch sonst
  */
 public boolean set(int column, Object value){
  if ((column>=0)&&(column<values.length)){
   // wasSet is marked before the equality checks, so writing an equal value still counts for
   // fieldWasSet, but the state and listeners are left untouched.
   wasSet[column]=true;
   // Equality is tested in both directions. An unchanged value, including null over null, returns
   // true without a state change or a notification.
   if ((value==null) && (values[column]==null)) return true;
   if ((value!=null) && value.equals(values[column])) return true;
   if ((values[column]!=null) && values[column].equals(value)) return true;
   values[column]=value;
   // Only the first real change moves the state. New becomes NewModified, and any other state,
   // including NotModified and Deleted, becomes DataModified. A row that is already modified keeps
   // its state.
   if ((rowState!=DataStoreRowState.NewModified) && (rowState!=DataStoreRowState.DataModified)){
    // Status ändern
    if (rowState==DataStoreRowState.New){
     setRowState(DataStoreRowState.NewModified);
    } else setRowState(DataStoreRowState.DataModified);
   }        
   // Listeners run after the value is stored and the state updated, so they see the new value.
   dataStore.listeners.notifyListeners(this, column, value); 
   return true;
  }
  return false;
 }

 /**
  <p>
  Setze Wert für einen Spaltennamen
  */
 public boolean set(String columnName, Object value){
  if (dataStore!=null){
   int column=dataStore.fields.getFieldId(columnName);
   return set(column, value);
  }
  return false;
 }

 /**
  <p>
  Setze Wert für eine Spaltennummer
  */
 public boolean set(int column, int value){ 
  return set(column, new Integer(value));
 }

 /**
  <p>
  Setze Wert für einen Spaltennamen
  */
 public boolean set(String columnName, int value){
  return set(columnName, new Integer(value));
 }

 /**
  <p>
  Setze Wert für eine Spaltennummer
  */
 public boolean set(int column, long value){ 
  return set(column, new Long(value));
 }

 /**
  <p>
  Setze Wert für einen Spaltennamen
  */
 public boolean set(String columnName, long value){
  return set(columnName, new Long(value));
 }

 /**
  <p>
  Setze Wert für eine Spaltennummer
  */
 public boolean set(int column, double value){ 
  return set(column, new Double(value));
 }

 /**
  <p>
  Setze Wert für einen Spaltennamen
  */
 public boolean set(String columnName, double value){
  return set(columnName, new Double(value));
 }

 /**
  <p>
  Setze einen Textwert in eine Spaltennummer. Der Wert wird in das dafür
  vorgesehene Datenformat umgerechnet (setzt zwingend ein gültiges Set mit
  Spaltendefinitionen voraus!).  
  */
 public boolean setText(int column, String value){
  DataStoreField dataStoreField = dataStore.fields.get(column);
  if (dataStoreField==null) return false;
  // The text is converted to the column's dataType before set, so change detection compares
  // converted values.
  Object textValue = DataStoreDataConversions.getTextValue(value, dataStoreField.dataType);
  return set(column, textValue);
 }

 /**
  <p>
  Setze einen Textwert für einen Spaltennamen. Der Wert wird in das dafür
  vorgesehene Datenformat umgerechnet (setzt zwingend ein gültiges Set mit
  Spaltendefinitionen voraus!).
  */
 public boolean setText(String columnName, String value){
  DataStoreField dataStoreField = dataStore.fields.get(columnName);
  if (dataStoreField==null) return false;
  Object textValue = DataStoreDataConversions.getTextValue(value, dataStoreField.dataType);
  return set(columnName, textValue);
 }


 /**
  <p>
  Liefert wahr, wenn für die Spalte mit der Nummer column set
  irgendwann aufgerufen wurde
  */
 public boolean fieldWasSet(int column){
  if ((column>=0)&&(column<wasSet.length)) return wasSet[column];
  else return false;
 }

 /**
  <p>
  Liefert wahr, wenn für die Spalte mit dem Namen column set
  irgendwann aufgerufen wurde
  */
 public boolean fieldWasSet(String columnName){
  return fieldWasSet(dataStore.fields.getFieldId(columnName));
 }

 /**
  <p>
  Liefert die Zahlennummern veränderte Parameter
  als ein Array zurück
  */

 public int[] getChangedIndices(){
  // The array is sized by a first pass. Values must not change before the second pass, or it
  // overruns the array or leaves trailing zeros.
  int[] changed = new int[changesCount()];
  int hits=0;
  int size=size();
  for (int i=0;i<size;i++){
   if (valueChanged(i)){
    changed[hits++]=i;
   }
  }
  return changed;
 }

 /**
  <p>
  Liefert die Anzahl (gezählte) veränderte Parameter
  */

 public int changesCount(){
  int changes=0;
  int size=size();
  for (int i=0;i<size;i++){
   if (valueChanged(i)) changes++;
  }
  return changes;
 }

 public boolean valueChanged(int index){
  if ((index>=0)&&(index<values.length)&&(index<originalValues.length)){
   if (values[index]==null)
    if (originalValues[index]==null) return false;
    else return true;
   else
    if (originalValues[index]==null) return true;
    else {
     Object a=originalValues[index]; Object b=values[index];
     // Changes are found with equals against the original, so writing back an equal value counts
     // as unchanged.
     if (!a.equals(b)) return true;
    }
  }
  return false;
 }

 
 /**
  * Liefert wahr, wenn der Wert einer Spalte (name) geändert wurde
  * Wert wird zuvor auf Gleichsetzung mit .equals-Methode verglichen
  */
 public boolean valueChanged(String columnName){
  return valueChanged( dataStore.fields.getFieldId(columnName) );
 }


 /** 
  <p>Kopiere Items aus einem anderen Row-Objekt (liest lediglich die Items von row in diese)
  @return wahr wenn erfolgreich, andernfalls falsch
  */
 public boolean load(DataStoreRow row){
  if (row==null) return false;
  // Only current values are copied and the originals stay, so the copied values show up in
  // valueChanged. The row state is not altered.
  int count=Math.min(size(), row.size());
  for (int i=0; ((i<count)); i++){
   values[i]=row.values[i];
  }
  return true;
 }

 
 /**
  <p>
  Belegt Werte in der Zeile mit den Werten des übergebenen Arrays
  <p>Originalwerte und Werte bekommen die übergebenen Daten
  */
 public boolean load(Object[] newData, int offset, int maxLength){
  if (newData==null) return false;
  if (offset<0) offset=0;
  // Example: 5 columns, newData of length 3, offset 1, maxLength 3. The first clamp keeps 3 (3+1
  // is at most 5), the second cuts to 2, so newData[1] and newData[2] land in columns 0 and 1.
  if ((maxLength+offset)>originalValues.length) 
   maxLength = originalValues.length-offset;
  if (maxLength>newData.length-offset)
   maxLength = newData.length-offset;
  int count=maxLength; 
  // Writing always starts at column 0; offset only shifts the read position in newData. A count of
  // zero or less leaves the row as it is but still returns true.
  for (int i=0; ((i<count)); i++){
   originalValues[i] = newData[i+offset];
   values[i] = newData[i+offset]; 
  }
  return true;
 }

 /**
  <p>
  Belegt Werte in der Zeile mit den Werten des übergebenen Arrays
  <p>Originalwerte und Werte bekommen die übergebenen Daten
  <p><b>ACHTUNG:</b> Die Anzahl der zu übertragenden Elemente ist begrenzt auf die Anzahl der Spalten vorhandenen Spalten in der Zeile!
  */
 public boolean load(Object[] newData){
  if (newData==null) return false;
  return load(newData, 0, newData.length);
 }

 /**
  <p>
  Laden aus einer String-Zeile wird nicht unterstützt; liefert immer falsch
  */
 public boolean load(String values){
  return false;
 }

 /**
  * Exportiert die Zeile in eine anderen (Dateiformat Datentransfer), z.B. so, wie es
  * für eine csv-File geeignet ist
  * 
  * @param sb Objekt, in dem dann das Ergebnis stehen wird
  * @param cellSeparator Zeichen, das in die Trennuzeichen eingesetzt wird
  * @param dbNullText bei DBNull-Inhalt, kann alternativer Text eingesetzt werden
  */
 public void export(StringBuffer sb, String cellSeparator, String dbNullText){
  if (sb==null) return;
  if (values==null) return;  
  // A null replacement text is treated as empty.
  if (dbNullText==null){
   dbNullText="";
  } 
  // Every value is written with toString, unquoted and unescaped. Null cells become dbNullText.
  for (int i=0; i<values.length; i++){
   if (i>0) sb.append(cellSeparator);
   Object o = values[i];
   String value = dbNullText;
   if (o!=null) value = o.toString();
   sb.append(value);
  }
 }
  
 /**
  * Exportiert die Zeile in eine anderen (Dateiformat Datentransfer), z.B. so, wie es
  * für eine csv-File geeignet ist
  * 
  * @param sb Objekt, in dem dann das Ergebnis stehen wird
  * @param cellSeparator Zeichen, das in die Trennuzeichen eingesetzt wird
  */
 public void export(StringBuffer sb, String cellSeparator){
  export(sb, cellSeparator, "");
 }
 
 /**
  * Exportiert die Zeile in eine anderen (Dateiformat Datentransfer), z.B. so, wie es
  * für eine csv-File geeignet ist
  * 
  * @param cellSeparator Zeichen, das in die Trennuzeichen eingesetzt wird
  */
 public String export(String cellSeparator){
   StringBuffer sb = new StringBuffer();
   export(sb, cellSeparator);
   return sb.toString();
 }
 
 /**
  * Exportiert die Zeile in eine anderen (Dateiformat Datentransfer), z.B. so, wie es
  * für eine csv-File geeignet ist
  * 
  * Standard-Trennzeichen ist TAB
  */
 public String export(){
  return export("\t");
 }
 
 /**
  * Liefert den Wert der Spalte als double (über MathService.getDouble).
  */
 public double getItemDouble(int index){
  return MathService.getDouble( get(index) );
 }

 /**
  * Liefert den Wert der Spalte als double (über MathService.getDouble).
  */
 public double getItemDouble(String index){
  return MathService.getDouble( get(index) );
 }

 /**
  * Liefert den Wert der Spalte, falls er ein String ist, sonst null.
  */
 public String getItemString(int index){
  Object value = get(index);
  // Values of other types give null; no conversion is tried.
  if ((value!=null)&&(value instanceof String)){
   return (String) value;
  } else return null;
 }

 /**
  * Liefert den Wert der Spalte, falls er ein String ist, sonst null.
  */
 public String getItemString(String index){
  Object value = get(index);
  if ((value!=null)&&(value instanceof String)){
   return (String) value;
  } else return null;
 }
 
 /**
  * Liefert den Wert der Spalte, falls er ein Date ist, sonst null.
  */
 public Date getItemDate(int index){
  Object value = get(index);
  if ((value!=null)&&(value instanceof Date)){
   return (Date) value;
  } else return null;
 }

 /**
  * Liefert den Wert der Spalte, falls er ein Date ist, sonst null.
  */
 public Date getItemDate(String index){
  Object value = get(index);
  if ((value!=null)&&(value instanceof Date)){
   return (Date) value;
  } else return null;
 }

}
