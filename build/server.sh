# Sourced by .ci/run and build/start.sh: compiles and starts the stand-in server
# (stubs/server) in the background, and stops it when the sourcing script exits.
mkdir -p target/server
javac -d target/server stubs/server/*.java
java -cp target/server StandInServer stubs/server/data > target/server.log 2>&1 &
server_pid=$!
trap 'kill $server_pid' EXIT
