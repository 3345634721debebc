package net.lorrelin.datamanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import net.lorrelin.interfaces.IDataStoreRow;

/**
 * <p>
 * Verwaltet die Zeilen eines DataStore (aktuelle, geänderte, gelöschte
 * und herausgefilterte Zeilen).
 */
public class DataStoreRowCollection{
	protected List rows, changed, deleted, filtered;

	/**
	 * -1 means no current row; get() and delete() then find nothing.
	 */
	protected int rowPointer = -1; // Aktuelle Zeile

	/**
	 * Referenz auf DataStore-Objekt, das die Daten
	 * verwaltet.
	 */
	protected DataStore dataStore = null;

	protected DataStoreRowCollection(DataStore dataStore){
		// Each list wraps a LinkedList. Single calls are synchronized, but index access walks the
		// list, and iterators must be used while holding the list's lock.
		rows = Collections.synchronizedList( new LinkedList() );
		changed = Collections.synchronizedList( new LinkedList() );
		deleted = Collections.synchronizedList( new LinkedList() );
		filtered = Collections.synchronizedList( new LinkedList() );
		this.dataStore = dataStore;
	}

	/** Löscht alle Daten im Objekt (intern) */
	public void clear(){ 
		rows.clear();
		clearChanged();
		clearDeleted();
		filtered.clear();
	}



	/** Löscht lediglich die geänderten Zeilen */
	public void clearChanged(){ 
		changed.clear();
	}

	/** Löscht lediglich die gelöschten Zeilen */
	public void clearDeleted(){ 
		deleted.clear();
	}

	/* Liefert die Anzahl aktueller Zeilen zurück */
	public int size(){ 
		return rows.size();
	}

	/* Liefert Anzahl bearbeiteter Zeilen zurück */
	public int changedSize(){ 
		return changed.size();
	}

	/*
  <p>
  Liefere Anzahl gelöschter Zeilen!
	 */
	public int deletedSize(){ 
		return deleted.size();
	}
	
	public int filteredSize(){
		return filtered.size();
	}

	/*
  <p>
  Liefere einen ListIterator
	 */
	public ListIterator listIterator(){ 
		// The returned iterator is not synchronized itself; callers must synchronize on the list
		// while iterating.
		return rows.listIterator();
 }
	

	/*
  <p>
  Liefere einen ListIterator auf einen Startwert
	 */
	public ListIterator listIterator(int index){ 
		return rows.listIterator(index);
 }
	

	
 /* 
   <p>
   Überprüfe, ob Zeile enthalten ist!
  */
 public boolean contains(IDataStoreRow row){ 
  if (row==null) return false;
  return rows.contains(row);
 }
   
 /* 
   <p>
   Überprüfe, ob Zeile enthalten ist!
  */
 public boolean contains(int index){ 
  if ((index>=0)&&(index<size())) return true; else return false;
 } 

 /**
  <p>
  <h4>Überprüfe, ob veränderte Zeile (Changed-Stapel) enthalten ist!</h4>
  @param row Objekt, auf das geprüft werden soll
  @return wenn ja, wahr, andernfalls falsch
   */
 public boolean containsChanged(IDataStoreRow row){ 
  if (row==null) return false;
  return changed.contains(row);
 }
  
 /**
  <p>
  <h4>Überprüfe, ob veränderte Zeile (Changed-Stapel) enthalten ist!</h4>
  @param index ordinaler Index, der auf der Changed-Liste verweisen soll
  @return wenn der Index gültig ist, wahr, andernfalls falsch
   */
 public boolean containsChanged(int index){ 
  if ((index>=0)&&(index<changedSize())) return true; else return false;
 }
   
 /**
  <p>
  <h4>Überprüfe, ob gelöschte Zeile (Deleted-Stapel) enthalten ist!</h4>
  @param row Objekt, auf das geprüft werden soll
  @return wenn ja, wahr, andernfalls falsch
   */
 public boolean containsDeleted(IDataStoreRow row){ 
  if (row==null) return false;
  return deleted.contains(row);
 }

 /**
  <p>
  <h4>Überprüfe, ob gelöschte Zeile (Deleted-Stapel) enthalten ist!</h4>
  @param index ordinaler Index, der auf der Deleted-Liste verweisen soll
  @return wenn der Index gültig ist, wahr, andernfalls falsch
   */
 public boolean containsDeleted(int index){ 
  if ((index>=0)&&(index<deletedSize())) return true; else return false;
 } 
 
 /**
  <p>
  <h4>Überprüfe, ob herausgefilterte Zeile enthalten ist!</h4>
  <p/>
  Die Prüfung wird als reine Referenzüberprüfung durchgeführt
  @param row Objekt, auf das geprüft werden soll
  @return wenn ja, wahr, andernfalls falsch
   */
 public boolean containsFiltered(IDataStoreRow row){ 
  if (row==null) return false;
  return filtered.contains(row);
 }
   
 
 /**
  <p>
  <h4>Überprüfe, ob herausgefilterte Zeile enthalten ist!</h4>
  @param index ordinaler Index, der auf der Filtered-Liste verweisen soll
  @return wenn der Index gültig ist, wahr, andernfalls falsch
   */
 public boolean containsFiltered(int index){
  if ((index>=0)&&(index<filteredSize())) return true; else return false;
 } 
 	
	/* Liest eine Zeile mit bestimmter Nummer (ordinal!) */
	public DataStoreRow get(int index){
		if (!contains(index)) return null;
		Object temp = rows.get(index);
		// Rows added through include may be another IDataStoreRow type; they read as null here.
		if (temp instanceof DataStoreRow) return (DataStoreRow) temp;
		else return null;
	}

	public DataStoreRow get(){
		return get(rowPointer);
	}

	/*
  <p>
  <h4>Holt 'veränderte Zeile'</h4>
  Hole Zeile aus dem Changed-Stapel.
  <p/>
  Auch wenn die Daten schon "saved" wurden, kann die Zeile noch
  in der Changed-Liste eingetragen sein!
  @param index ordinaler Index, der auf der Changed-Liste verweisen soll
  @return Eie Zeile vom Typinstanz DataStoreRow oder falls der Index ungütig
          ist null.
	 */
	public DataStoreRow getChanged(int index){
		if (!containsChanged(index)) return null;
		return (DataStoreRow) changed.get(index);
	}

	/*
  <p>
  <h4>Holt 'gelöschte Zeile'</h4>
  Hole Zeile aus dem Deleted-Stapel.
  <p/>
  Auch wenn die Daten schon "saved" wurden, kann die Zeile noch
  in der Deleted-Liste eingetragen sein!
  @param index ordinaler Index, der auf der Deleted-Liste verweisen soll
  @return Eie Zeile vom Typinstanz DataStoreRow oder falls der Index ungütig
          ist null.
	 */
	public DataStoreRow getDeleted(int index){
		if (!containsDeleted(index)) return null;
		return (DataStoreRow) deleted.get(index);
	}
	
 /**
  <p>
  <h4>Holt die gelöschten Zeilen</h4>
  Liefert eine Kopie der Liste der gelöschten Zeilen (Deleted-Stapel).
  <p>
  @return neue ArrayList mit den gelöschten Zeilen
  */
	public ArrayList getDeletedList(){
		// A copy: changing the returned list does not change the deleted list.
		return new ArrayList(deleted);
	}	
	
	/*
  <p>
  <h4>Holt 'herausgefilterte Zeile'</h4>
  Hole Zeile aus der Filtered-Liste.
  @param index ordinaler Index, der auf der Filtered-Liste verweisen soll
  @return Eie Zeile vom Typinstanz DataStoreRow oder falls der Index ungütig
          ist null.
	 */
	public DataStoreRow getFiltered(int index){
		if (!containsFiltered(index)) return null;
		return (DataStoreRow) filtered.get(index);
	}	
	
	/* Ersetzt referenzierte Zeile */
	public boolean set(int index, DataStoreRow row){
		// Replaces without a state change or an insertAllowed check; the old row does not go to
		// the deleted list.
		if (!contains(index)) return false;
		rows.set(index, row);
		return true;
	}

	/* Suche eine Zeile mit Indexierungseigenschaften  */
	public int indexOf(DataStoreRow row){
		return rows.indexOf(row);
	}

	/*
  Eine neue Zeile am Ende der Liste hinzufügen
	 */
	public DataStoreRow add(DataStoreRow newDataStoreRow, int rowState){
		if (dataStore==null) return null;
		// Returns null without a data store or when inserts are not allowed; a null row also comes
		// back as null.
		if (!dataStore.insertAllowed) return null;
		if (newDataStoreRow==null) return newDataStoreRow;
		// A row already in the list is neither added again nor given the new state. State New does
		// not register the row as changed; only NewModified and DataModified do.
		if (!rows.contains(newDataStoreRow)){
			rows.add(newDataStoreRow);
			newDataStoreRow.setRowState(rowState);
		}
		return newDataStoreRow;
	}

	/*
  Eine neue Zeile am Ende der Liste hinzufügen
  und als 'new' in den Status versetzen.
	 */
	public DataStoreRow add(DataStoreRow newDataStoreRow){
  return add(newDataStoreRow, DataStoreRowState.New);
	}
	
 /*
  Eine neu erzeugte Zeile am Ende der Liste hinzufügen
  */
 public DataStoreRow add(){
  DataStoreRow newDataStoreRow = new DataStoreRow(dataStore);
  return add(newDataStoreRow);
 }	
	
	/*
  Zeile ohne Statusänderung aufnehmen
	 */
 public IDataStoreRow include(IDataStoreRow dataRow){
  if (dataRow!=null){
   // Adds without a state change and without checking insertAllowed.
   if (!rows.contains(dataRow)) rows.add(dataRow);
  }
  return dataRow;
 }

	/*
  Modifizierte Zeile hinzufügen
	 */
 public IDataStoreRow includeChanged(IDataStoreRow dataRow){
  if (dataRow!=null){
   if (!changed.contains(dataRow)) changed.add(dataRow);
  }
  return dataRow;
 }
 
	/*
  Eine neue Zeile hinzufügen
	 */
 public DataStoreRow insert(int position, DataStoreRow newDataStoreRow){
  if ((dataStore==null)) return null;
  if ((!dataStore.insertAllowed)) return null;
  if (newDataStoreRow==null) return newDataStoreRow;
  
  // An index inside the list inserts before that row. A position at or past the end appends via
  // add, and a negative position returns the row without adding it.
  if ((contains(position))){
   if ((!rows.contains(newDataStoreRow))){
    rows.add(position, newDataStoreRow);
    newDataStoreRow.setRowState(DataStoreRowState.New);
   }
  }  
  else if (position>=0){
   // Position hinter dem Ende: am Ende anhängen
   return add(newDataStoreRow);
  }  
  return newDataStoreRow;
 }
 
	/*
  Eine neue Zeile hinzufügen
	 */
 public DataStoreRow insert(int position){
  return insert(position, new DataStoreRow(dataStore) );
	}
	
	/* Lösche aktuelle Zeile */
	public boolean delete(){
		return delete(rowPointer);
	}

 /* Lösche bestimmte Zeile */
 public boolean delete(IDataStoreRow dataRow){
  // The row is marked Deleted and put on the deleted list even if it is not in rows. True is
  // returned only when it was removed from rows. It stays on the changed list, and this overload
  // does not check deleteAllowed.
  if (!deleted.contains(dataRow)){
   dataRow.setRowState(DataStoreRowState.Deleted);
   deleted.add(dataRow);
  }
  
  if (rows.contains(dataRow)){
   // rowPointer is not adjusted, so afterwards it refers to the following row or lies past the
   // end.
   rows.remove(dataRow);
   return true;
  }
  return false;
 } 
 

	/* Lösche bestimmte Zeile */
	public boolean delete(int index){
		if (dataStore==null) return false;
		// Only deletion by index, and so delete(), checks deleteAllowed.
		if (!dataStore.deleteAllowed) return false;

		DataStoreRow dataRow = get(index);
		if (dataRow==null) {
			return false;
		}
		return delete(dataRow);
	} 
	
	/**
   <p>
   Löscht eine Liste von DataStoreRows (intern)
   @param deleteList Liste von Objekten
   @return wahr wenn Liste existiert und gelöscht wurde, falsch wenn kein gültiges Objekt
	 */
	public boolean delete(ArrayList deleteList){
  if (deleteList==null) return false;
  ListIterator iter = deleteList.listIterator();
  while (iter.hasNext()){
   Object obj = iter.next();
   if ((obj!=null)&&(obj instanceof IDataStoreRow)){
    this.delete((IDataStoreRow) obj);
   }
  }
  // True for any non-null list, even when entries were skipped or were not in rows.
  return true;
 }
	
 /**
  <p>
  Entfernt eine Zeile aus der Liste der gelöschten Zeilen
 */
 public void removeDeletedRow(IDataStoreRow row)
 {
     if (this.deleted != null)
     {
         this.deleted.remove(row);
     }
 }

	/*
  Erste Zeile lesen; bei leerer Liste wird eine DataStoreException ("EOS") ausgelöst
	 */
	public DataStoreRow getFirst() throws DataStoreException{
		if (size()>0) {
			rowPointer=0;
			return (DataStoreRow) rows.get(0);
		} 
		// On an empty list the pointer is reset to -1 before the exception, so a later next()
		// starts at row 0.
		rowPointer=-1;
		throw new DataStoreException(dataStore, "EOS");
	}


	/* Vorwärts bewegen */
	public boolean hasNext(){
		// From -1 this is true for any non-empty list, so next() without getFirst() also starts at
		// row 0.
		if (rowPointer<size()-1) 
			return true;
		return false;
	}

	/*
  Liest die nächste Zeile und setzt den Zeilenzeiger darauf.
  Exception, falls hasNext nicht stimmt
	 */
	public DataStoreRow next() throws DataStoreException{
		if (hasNext()){
			rowPointer++;
			return get(rowPointer);
		}
		else throw new DataStoreException(dataStore, "EOS");
	}

	/* Rückwärts bewegen */
	public boolean hasPrev(){
		if ((rowPointer>0)&&(size()>0)) return true;
		return false;
	}

	/*
  Liest die vorherige Zeile und setzt den Zeilenzeiger darauf.
  Liefert null, falls hasPrev nicht stimmt
	 */
	public DataStoreRow prev(){
		// At row 0 or before, null is returned and the pointer stays.
		if (hasPrev()){
			rowPointer--;
			return get(rowPointer);
		} else return null;
	}

	/* Letzte Zeile lesen */
	public DataStoreRow getLast(){
		int pointer=size();
		// On an empty list null is returned and the pointer is left unchanged.
		if (pointer>0) {
			rowPointer = pointer-1;
			return (DataStoreRow) rows.get(rowPointer); 
		} else return null;
	}

	public int getRow(){
  return rowPointer;
 }
 
	/* Setze Zeilneigerwert */
	public DataStoreRow setRow(int value){
		if (contains(value)) {
			rowPointer = value; 
			return get(rowPointer);
		} else return null;
 }
 
	/**
   <p>
		<p>Funktion: find
		<p>---------------------------------------------------------------------
		<p>Suche in der Auswahl nach einem Datensatz (zeilenweise Volltextsuche)
		<p>Returns: -1 nichts gefunden, ab 0 aufwärts ist der ROW gefunden!
 */

	public int find(DataStoreRowMatch rowMatch, int startRow){
		if (rowMatch == null) return -1;
		int rowFound = -1;
		int total = size();
		// Negative startRow values give null from get and are skipped. The result is an index into
		// rows.
		for (int r=startRow; r<total; r++){
			// Each get walks the linked list, so a search over n rows costs about n²/2 steps.
			DataStoreRow row = get(r);
			if (row!=null){
				if (rowMatch.matches(row)) {
					rowFound=r;
					break;
				}
			}
		}
		return rowFound;
	}
	
	/**
   <p>
		<p>Funktion: find
		<p>---------------------------------------------------------------------
		<p>Suche in der Auswahl nach einem Datensatz (zeilenweise Volltextsuche)
		<p>Returns: -1 nichts gefunden, ab 0 aufwärts ist der ROW gefunden!
   <p>Mit der Methode wird eine gebildete Match-Kriterien gemacht, danach
   wird nach dieser mit füherem Verfahren gesucht.
 */
	public int find(String criteria, int startRow){
		DataStoreRowMatch dataStoreRowMatch = new DataStoreRowMatch(criteria);
		return find(dataStoreRowMatch, startRow);
	}

	/**
   <p>
		<p>Funktion: find
		<p>---------------------------------------------------------------------
		<p>Suche in der Auswahl nach einem Datensatz (zeilenweise Volltextsuche)
		<p>Returns: -1 nichts gefunden, ab 0 aufwärts ist der ROW gefunden!
 */
	public int find(DataStoreRowMatch rowMatch){
		return find(rowMatch, 0);
	}
	
	
	/**
   <p>
		<p>Funktion: find
		<p>---------------------------------------------------------------------
		<p>Suche in der Auswahl nach einem Datensatz (zeilenweise Volltextsuche)
		<p>Returns: -1 nichts gefunden, ab 0 aufwärts ist der ROW gefunden!
   <p>Mit der Methode wird eine gebildete Match-Kriterien gemacht, danach
   wird nach dieser mit füherem Verfahren gesucht.
 */
	public int find(String criteria){
		return find(criteria, 0);
	}

	/** 
		<p>Funktion: getFilteredRows
		<p>---------------------------------------------------------------------
		<p>Liefert ein ArrayList-Objekt zurück mit DataStoreRow-Items, die den
		Kriterien von rowMatch entsprechen
	*/
	public ArrayList getFilteredRows(DataStoreRowMatch rowMatch){
		// A null match yields null, not an empty list.
		if (rowMatch==null) return null;
		ArrayList collection = new ArrayList();
		int rows = size();
		for (int r=0; r<rows; r++){
			DataStoreRow row = get(r);
			if (rowMatch.matches(row)){
				collection.add(row);
			}	
		}
		return collection;
	}

	/** 
		<p>Funktion: getFilteredRows
		<p>---------------------------------------------------------------------
		<p>Liefert ein ArrayList-Objekt zurück mit DataStoreRow-Items, die den
		übergebenen Kriterien entsprechen
	*/
	public ArrayList getFilteredRows(String criteria){
		return getFilteredRows(new DataStoreRowMatch(criteria));
	}



}
