-- Database routines of the external links
/*__ProcName*/

-- __ProcName
CREATE PROCEDURE __ProcName (
/*__ParameterName*/
  -- __ParameterComment (__PassMechanizm)
  __PassType __ParameterName __DataType,
/*__ParameterName*/
)
BEGIN
  -- input: /*__InParameterName*/__InParameterName __InPassType __InDataType /*__InParameterName*/
  -- output: /*__OutParameterName*/__OutParameterName __OutPassType __OutDataType /*__OutParameterName*/
  -- input and output: /*__InOutParameterName*/__InOutParameterName __InOutPassType __InOutDataType /*__InOutParameterName*/
  CALL __ExternalName IN '__ShareLocation';
END;
/*__ProcName*/
